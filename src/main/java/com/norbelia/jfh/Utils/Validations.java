/*
 * Checks user-entered name, email, phone and password. Each method returns the VALID string
 * "valid" or a message to show the user. Null input throws NullPointerException in every method.
 */
package com.norbelia.jfh.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validations {

    final String PHONE_PATTERN = "\\d+";
    /**
     * The local part allows letters, digits, _, - and +, plus dot-separated segments without +.
     * The domain needs at least one dot and must end in a label of two or more letters, so a
     * domain with no dot never matches.
     */
    final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    final int USER_EMAIL_MAX_LENGTH = 255;
    final int USER_PASSWORD_MIN_LENGTH = 4;
    /**
     * This equals the minimum, so only passwords of exactly 4 characters pass.
     */
    final int USER_PASSWORD_MAX_LENGTH = 4;
    final int USER_NAME_MIN_LENGTH = 2;
    final int USER_NAME_MAX_LENGTH = 150;

    final String VALID = "valid";

    public Validations() {
    }

    public String name(String txtName){
        // An empty name gets the compulsory-field message; a length of 1 or over 150 gets the
        // range message.
        if (txtName.length() <= 0) {
            return "Compulsory Field";
        } else if (txtName.length() < USER_NAME_MIN_LENGTH || txtName.length() > USER_NAME_MAX_LENGTH) {
            return "Name length is not correct, please enter between " + USER_NAME_MIN_LENGTH + " to " + USER_NAME_MAX_LENGTH;
        }
        return VALID;
    }

    public String email(String tEmail) {
        Pattern mPattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = mPattern.matcher(tEmail);
        if (tEmail.length() <= 0) {
            return "Enter your email address!";
        } else if (matcher.matches()) {
            if (tEmail.length() > USER_EMAIL_MAX_LENGTH) {
                return "Invalid email address length!";
            } else {
                return VALID;
            }
        } else {
            return "Invalid email address!";
        }
    }

    public String phone(String tPhone) {
        Pattern pattern = Pattern.compile(PHONE_PATTERN);
        Matcher matcher = pattern.matcher(tPhone);
        if (tPhone.length() <= 0) {
            return "Enter your phone number!";
        } else if (tPhone.length() < 7) {
            return "please enter valid mobile number";
        }  else if (matcher.matches()) {
            return VALID;
        } else {
            return "Invalid phone number!";
        }
    }

    public String password(String tPassword) {
        if (tPassword.length() <= 0) {
            return "Enter your password!";
        } else if (tPassword.length() < USER_PASSWORD_MIN_LENGTH || tPassword.length() > USER_PASSWORD_MAX_LENGTH) {
            return "Invalid password length!";
        }
        else{
            return VALID;
        }
    }
}

/*
 * Holds a single contact email string under the property name email_contact.
 */
package com.norbelia.jfh.pojo;

public class Emails {

    String email_contact;

    public String getEmail_contact() {
        return email_contact;
    }

    public void setEmail_contact(String email_contact) {
        this.email_contact = email_contact;
    }
}

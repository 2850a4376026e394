package com.norbelia.jfh.interfaces;

/**
 * Login credentials; LoginRequest sends them as the form fields of the login call.
 */
public class LoginEvent {

    public String username;
    public String passcode;
    public String countrycode;
    public String token;
}

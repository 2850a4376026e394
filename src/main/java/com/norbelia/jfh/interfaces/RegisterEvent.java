package com.norbelia.jfh.interfaces;

/**
 * Sign-up details; Gson sends them as the JSON body of the sign-up call, keyed by field name.
 */
public class RegisterEvent {

    public String email;
    public String passcode;
    /**
     * The mobile number.
     */
    public String username;
    public String name;
    public String countrycode;
    public String org;
    public String des;
    public String notificationtoken;
    public String referral;
}

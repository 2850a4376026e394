package com.norbelia.jfh.pojo;

/**
 * Country dialling code, read from res/raw/countrycode.
 */
public class CountryCode {

    String name;
    String dial_code;
    String code;

    public void setName(String name) {
        this.name = name;
    }

    public String getDial_code() {
        return dial_code;
    }

    public void setDial_code(String dial_code) {
        this.dial_code = dial_code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

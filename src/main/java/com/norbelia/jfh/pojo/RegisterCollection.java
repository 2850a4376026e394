package com.norbelia.jfh.pojo;

/**
 * Response of the login, sign-up and profile calls: the user, an error code and the allotted manager.
 */
public class RegisterCollection {

    int success;
    String message;
    RegisteredUser data;
    int err_code;
    String email;
    String name;
    Manager manager;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public RegisteredUser getData() {
        return data;
    }

    public int getErr_code() {
        return err_code;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public Manager getManager() {
        return manager;
    }
}

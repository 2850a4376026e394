package com.norbelia.jfh.pojo;

/**
 * Response of POST /n/api/alloc_manager: the manager allotted to the user.
 */
public class ManagerCollection {

    int success;
    String message;
    Manager manager;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Manager getManager() {
        return manager;
    }
}

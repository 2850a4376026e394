package com.norbelia.jfh.interfaces;

import com.norbelia.jfh.db.contacts.NorbeliaContactEntity;

import java.util.List;

/**
 * Response of the NorbeLia network call: the user's contacts known to the server.
 */
public class NorbeLiaContactCollection {

    int success;
    String message;
    List<NorbeliaContactEntity> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<NorbeliaContactEntity> getData() {
        return data;
    }
}

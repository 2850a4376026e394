package com.norbelia.jfh.interfaces;

import org.parceler.Parcel;

/**
 * Error posted on the bus: its kind and a message. Parceler wraps it through ErrorPojo$$Parcelable.
 */
@Parcel
public class ErrorPojo {

    ErrorEnum errorEnum;
    String error_message;

    public ErrorEnum getErrorEnum() {
        return errorEnum;
    }

    public void setErrorEnum(ErrorEnum errorEnum) {
        this.errorEnum = errorEnum;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }
}

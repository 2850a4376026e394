package com.norbelia.jfh.interfaces;

/**
 * Kind of error carried by ErrorPojo.
 */
public enum ErrorEnum
{
    showAlert,
    update_app,
    new_passcode,
    error_msg
}

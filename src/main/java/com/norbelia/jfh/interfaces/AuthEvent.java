package com.norbelia.jfh.interfaces;

/**
 * Sign-in and account events posted on the bus.
 */
public enum AuthEvent
{
    login,
    register,
    forgotpassword,
    personalinfo,
    onLoginSuccess,
    onLogoutSuccess,
    deleteUserData,
    finishFinal,
    startAssessment
}

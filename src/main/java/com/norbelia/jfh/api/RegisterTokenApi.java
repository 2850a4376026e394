/*
 * Constructing it calls callApi, whose body is empty, so no request is sent and no hook runs.
 */
package com.norbelia.jfh.api;

import android.content.Context;

public abstract class RegisterTokenApi extends BaseLoader{
    public RegisterTokenApi(Context context) {
        callApi(context);
    }

    void callApi(Context c) {
    }



}

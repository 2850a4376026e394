/*
 * Declares the callbacks the request classes here call to show or hide progress and to report
 * errors, success, failure or no network.
 */
package com.norbelia.jfh.api;

public abstract class BaseLoader {

    public abstract void showLoader();

    public abstract void promptError(String error);

    public abstract void dismissLoader();

    public abstract void onSuccess(String resp);

    public abstract void noInternet();

    public abstract void onFailed(String error);
}

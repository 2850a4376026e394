/*
 * Asks the server whether the session for a given user id is still valid, and starts the request
 * as soon as the object is constructed. isSessionVal shows the loader, builds the Apis service and
 * enqueues an asynchronous call. The callback dismisses the loader and then routes the result to
 * the BaseLoader hooks onSuccess, onFailed or noInternet. On success the hook gets the whole
 * response body re-serialized to a JSON string rather than a parsed object, so subclasses must
 * parse it again.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.NormResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/* Calls an api to check if logged in or not */

public abstract class IsSessionValid extends BaseLoader {
    public IsSessionValid(Context context, String user_uuId){
        // Constructing the object fires the request, so no further call is needed. The hooks run
        // later, after the constructor has returned, because the call is enqueued rather than
        // executed.
        isSessionVal(user_uuId, context);
    }

    public void isSessionVal(String user_uuid, Context c){

        showLoader();

        /*
        Initiate interface
         */
        Apis service = ServiceGenerator.createService(Apis.class, c);

        Call<NormResponse> nc = service.isSessionValid(user_uuid);
        nc.enqueue(new Callback<NormResponse>() {
            @Override
            public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {
                if (response.isSuccessful()) {
                    NormResponse data = response.body();
                    if (data == null) {
                        dismissLoader();
                        onFailed("Bad Response") ;
                        return;
                    }
                    dismissLoader();

                    // Gson re-encodes the parsed NormResponse into a JSON string, and that string,
                    // not the object, is what onSuccess receives.
                    String responseData = new Gson().toJson(data);

                    // A success flag of 0 counts as failure and passes the server's message to
                    // onFailed. Any other value, not only 1, goes on to onSuccess.
                    if (data.getSuccess() == 0) {
                        onFailed(data.getMessage());
                        return;
                    }
                    onSuccess(responseData);
                } else {
                    dismissLoader();
                    try {
                        // For a non-2xx status the raw error body text is passed on. If reading it
                        // throws, the fixed text "Bad Response" is used instead.
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        onFailed("Bad Response");
                    }

                }
            }

            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {
                dismissLoader();
                // A host lookup error goes to noInternet; other failures go to onFailed.
                if (t != null && t.getMessage() != null) {
                    // This is a substring match on the exception message, so it depends on the
                    // exact wording the host resolver produces.
                    if (t.getMessage().contains("Unable to resolve host")) {
                        noInternet();
                    } else {
                        onFailed(t.getMessage());
                    }
                } else {
                    onFailed(t.getMessage());
                }

            }
        });
    }
}

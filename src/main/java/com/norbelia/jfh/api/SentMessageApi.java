/*
 * Fetches the sent-messages list and delivers it as a JSON string. The constructor calls callApi
 * unconditionally. callApi shows the loader, enqueues getSentMessages, which takes no arguments,
 * and returns. The callbacks dismiss the loader first, then call onFailed for HTTP errors, an
 * empty body or a success flag of 0. Host resolution failures go to noInternet, and any other
 * result goes to onSuccess with the Gson-serialized body.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.SentMessageCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SentMessageApi extends BaseLoader {


    public SentMessageApi(Context context) {

        // No null check on context, so every new instance starts one request with whatever context
        // is given.
        callApi(context);
    }

    void callApi(Context context) {
        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, context);
        Call<SentMessageCollection> call = service.getSentMessages();

        call.enqueue(new Callback<SentMessageCollection>() {
            @Override
            public void onResponse(Call<SentMessageCollection> call, Response<SentMessageCollection> response) {
                //check for a successful response code
                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        // The error body's text is reported as is; if reading it throws, the
                        // IOException message is used instead.
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        onFailed(e.getMessage());
                    }
                    return;
                }
                SentMessageCollection temp = response.body();
                if (temp == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }

                dismissLoader();
                Gson gson = new Gson();
                // The whole body, including its success flag and message, is turned back into
                // JSON, so onSuccess receives a string rather than the SentMessageCollection
                // object.
                String message = gson.toJson(temp);
                // Example: success 0 with message m leads to onFailed(m), and success 1 leads to
                // onSuccess with the JSON built above.
                if (temp.getSuccess() == 0) {
                    //call a callback method for error here
                    onFailed(temp.getMessage());
                    return;
                } else {
                    // call callback method for success here
                    onSuccess(message);

                }


            }


            @Override
            public void onFailure(Call<SentMessageCollection> call, Throwable t) {

                // Dismissed before the branches below so the loader is gone whichever callback
                // runs next.
                dismissLoader();

                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // Network errors whose message lacks the host-resolution text go to onFailed.
                if (t.getMessage().contains("Unable to resolve host")) {

                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }
        });

    }
}

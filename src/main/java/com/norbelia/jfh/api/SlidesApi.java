/*
 * Loads the slides for a session id and reports them through BaseLoader hooks. The constructor
 * calls getSlides only when a context exists. getSlides shows the loader, enqueues
 * slides(sessionId) and returns before the reply. HTTP errors, an empty body and a success flag of
 * 0 go to onFailed, and host resolution failures go to noInternet. Any other success flag delivers
 * the body to onSuccess as a Gson JSON string.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.SlideCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SlidesApi extends BaseLoader {


    /**
     * Parameter order is (sessionId, context), while getSlides takes (context, sessionId).
     */
    public SlidesApi(String sessionId, Context context) {

        if (context != null)
            getSlides(context, sessionId);
    }

    void getSlides(Context context, String sessionId) {
        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, context);


        // sessionId is sent unchanged; no validation happens here.
        Call<SlideCollection> call = service.slides(sessionId);


        call.enqueue(new Callback<SlideCollection>() {
            @Override
            public void onResponse(Call<SlideCollection> call, Response<SlideCollection> response) {
                //check for a successful response code
                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        // The error body text is reported as is; when reading it throws, the
                        // exception message is used.
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        onFailed(e.getMessage());
                    }
                    return;
                }
                SlideCollection temp = response.body();
                if (temp == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }

                // Dismissed before the flag check, so onFailed and onSuccess both run with the
                // loader gone.
                dismissLoader();
                Gson gson = new Gson();
                String message = gson.toJson(temp);
                // Example: success 0 with message m gives onFailed(m); success 1 gives onSuccess
                // with the JSON of the whole collection.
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
            public void onFailure(Call<SlideCollection> call, Throwable t) {

                dismissLoader();
                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // Host-resolution failures map to noInternet; other errors with a message go to
                // onFailed.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }


            }
        });
    }
}

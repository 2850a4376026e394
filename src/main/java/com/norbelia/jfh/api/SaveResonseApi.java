/*
 * Posts a three-part answer through the sendques_response endpoint and turns the outcome into one
 * of the BaseLoader callbacks. The constructor starts the request only when a context is given.
 * sendResponse builds the service, enqueues the call and returns at once, so results arrive later
 * in onResponse or onFailure. Every path dismisses the loader before reporting. A successful body
 * is re-serialized with Gson, so onSuccess receives the whole response as a JSON string.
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

public abstract class SaveResonseApi extends BaseLoader {

    public SaveResonseApi(String[] args, Context context) {

        // A null context skips the request entirely, so no callback ever fires for such an
        // instance.
        if (context != null)
            sendResponse(args, context);
    }

    public void sendResponse(String[] args, Context context) {
        Apis service = ServiceGenerator.createService(Apis.class, context);
        // args must hold at least three entries, passed by position as the three arguments of
        // sendques_response; a shorter array throws ArrayIndexOutOfBoundsException here, inside
        // the constructor.
        Call<NormResponse> call = service.sendques_response(args[0], args[1], args[2]);

        call.enqueue(new Callback<NormResponse>() {
            @Override
            public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {
                //check for a successful response code
                if (!response.isSuccessful()) {
                    dismissLoader();
                    String error;
                    try {
                        // A non-2xx code lands here; the server's error body text becomes the
                        // failure message, or the IOException's message if reading the body fails.
                        error = response.errorBody().string();
                    } catch (IOException e) {
                        error = e.getMessage();
                    }
                    onFailed(error);
                    return;
                }
                NormResponse temp = response.body();
                if (temp == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }

                dismissLoader();
                Gson gson = new Gson();
                String message = gson.toJson(temp);
                // A 2xx reply can still report failure in its success field: 0 sends the server
                // message to onFailed, while any other value, such as 1, counts as success.
                if (temp.getSuccess() == 0) {
                    //call a callback method for error here
                    onFailed(temp.getMessage());
                    return;
                }
                onSuccess(message);


            }


            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {

                dismissLoader();

                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // A failure whose message contains the resolver text is treated as no
                // connectivity; any other message goes to onFailed.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }
        });
    }
}

/*
 * Sends a feedback request built from a RequestFeedbackPojo as soon as the object is constructed.
 * callApi shows the loader, passes the pojo unchanged to the Apis service and enqueues the call.
 * The callback dismisses the loader and then reports "Bad Response" for a null body, or the server
 * message for a flag of 0, through onFailed. Otherwise it passes the re-serialized response JSON
 * to onSuccess. HTTP errors pass the error body text, and unresolved-host failures go to
 * noInternet.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.NormResponse;
import com.norbelia.jfh.pojo.RequestFeedbackPojo;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RequestFeedbackApi extends BaseLoader {
    public RequestFeedbackApi(Context context, RequestFeedbackPojo requestFeedbackPojo) {

        // Unlike the login and profile-detail loaders, there is no null-context check here; the
        // context goes straight to ServiceGenerator.
        callApi(context, requestFeedbackPojo);
    }

    void callApi(Context c, RequestFeedbackPojo requestFeedbackPojo) {

        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, c);

        Call<NormResponse> call = service.requestFeedback(requestFeedbackPojo);
        call.enqueue(new Callback<NormResponse>() {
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

                    // This JSON string of the whole NormResponse is what onSuccess receives.
                    String dataprs = new Gson().toJson(data);

                    // A flag of 0 is a failure; any other value counts as success.
                    if (data.getSuccess() == 0) {
                        onFailed(data.getMessage());
                        return;
                    }
                    onSuccess(dataprs);
                } else {
                    dismissLoader();
                    String errorContent;
                    try {
                        errorContent = response.errorBody().string();
                    } catch (IOException e) {
                        // If the error body cannot be read, the IOException's message becomes the
                        // text passed to onFailed.
                        errorContent = e.getMessage();
                    }
                    onFailed(errorContent);

                }

            }

            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {
                dismissLoader();
                // A host lookup error goes to noInternet; other failures go to onFailed.
                if (t != null && t.getMessage() != null) {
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
        return;
    }



}

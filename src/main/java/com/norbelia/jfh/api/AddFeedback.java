/*
 * Sends four feedback values to the server as soon as it is constructed with a non-null context,
 * and reports the outcome through the BaseLoader callbacks that a subclass supplies. A non-2xx
 * reply goes to promptError with the error body text, and an empty body goes to promptError with
 * "Bad Response". A success flag of 0 goes to onFailed with the server message, and any other flag
 * goes to onSuccess with the body re-serialised as JSON. Transport failures go to noInternet when
 * the host cannot be resolved and to onFailed otherwise. dismissLoader runs first on every path.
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

public abstract class AddFeedback extends BaseLoader{
    public AddFeedback(String[] detail, Context ctx){
        if (ctx!=null) {
            addFeedback(detail, ctx);
        }
    }

    /**
     * detail must hold at least four entries, passed in order; a shorter array throws before any
     * request is made.
     */
    void addFeedback(String[] detail, Context ctx){
        Apis apis_i = ServiceGenerator.createService(Apis.class,ctx);
        Call<NormResponse> req_ = apis_i.feedback(detail[0],detail[1],detail[2],detail[3]);
        req_.enqueue(new Callback<NormResponse>() {
            @Override
            public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {
                if (!response.isSuccessful()) {
                    dismissLoader();
                    String errorText;
                    try {
                        errorText = response.errorBody().string();
                    } catch (IOException e) {
                        errorText = "Bad Response";
                    }
                    promptError(errorText);
                    return;
                }
                NormResponse resp = response.body();
                //if null
                if (resp == null) {
                    dismissLoader();
                    promptError("Bad Response");
                    return;
                }
                dismissLoader();
                Gson gson = new Gson();
                String toRealm = gson.toJson(resp);
                if (resp.getSuccess() == 0) {
                    onFailed(resp.getMessage());
                } else {
                    onSuccess(toRealm);
                }
            }

            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {
                dismissLoader();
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
    }
}

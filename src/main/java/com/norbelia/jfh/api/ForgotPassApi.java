/*
 * Sends forgotPassword for the given email and reports the server's message to the subclass. The
 * constructor sends it when a context is supplied, and forgotPass is public so it can resend. HTTP
 * errors and empty bodies go to promptError. A success field of 0 sends the message to onFailed,
 * and any other value sends the same message to onSuccess, so callers get text, not JSON, on both
 * paths. Network failures go to noInternet when the host can't be resolved and to onFailed
 * otherwise.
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

public abstract class ForgotPassApi extends BaseLoader {


    public ForgotPassApi(String Email, Context mContext) {

        if (null != mContext)
            forgotPass(Email, mContext);

    }


    public void forgotPass(String Email, Context mContext) {


        showLoader();
        ServiceGenerator.createService(Apis.class, mContext).forgotPassword(Email).enqueue(new Callback<NormResponse>() {
            @Override
            public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {

                if (!response.isSuccessful()) {
                    dismissLoader();
                    // Show the server's error text.
                    String errorText;
                    try {
                        errorText = response.errorBody().string();
                    } catch (IOException e) {
                        // The IOException message replaces the server text if the body can't be
                        // read.
                        errorText = e.getMessage();
                    }
                    promptError(errorText);
                    return;
                }

                NormResponse normResponse = response.body();
                if (normResponse == null) {
                    dismissLoader();
                    promptError("Bad Response");
                    return;
                }

                dismissLoader();
                new Gson().toJson(normResponse);

                // Example: success 1 with message m calls onSuccess(m), and success 0 calls
                // onFailed(m); a null message is passed on as null.
                if (normResponse.getSuccess() == 0) {

                    onFailed(normResponse.getMessage());
                } else {

                    onSuccess(normResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {
                dismissLoader();
                if(t != null && t.getMessage() != null) {
                    if (t.getMessage().contains("Unable to resolve host"))
                        noInternet();
                    else
                        onFailed(t.getMessage());
                }else{

                    onFailed(t.getMessage());
                    return;
                }
            }
        });
    }


}

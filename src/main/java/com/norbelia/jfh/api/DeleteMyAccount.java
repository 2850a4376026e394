/*
 * Sends deleteMyAccount with an empty string argument and maps the outcome onto BaseLoader's
 * hooks. The constructor fires the request when the context is non-null, and deletemyaccount is
 * public so it can be called again. HTTP errors and an empty body go to promptError. A body whose
 * success field is 0 sends its message to onFailed. Any other value passes the whole response,
 * re-serialized to JSON by Gson, to onSuccess. Network failures go to noInternet or onFailed, and
 * the println calls write progress and the parsed fields to standard output.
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

public abstract class DeleteMyAccount extends BaseLoader {


    public DeleteMyAccount(Context mContext) {

        if (null != mContext)
            deletemyaccount(mContext);

    }


    public void deletemyaccount(Context mContext) {




        showLoader();
        ServiceGenerator.createService(Apis.class, mContext).deleteMyAccount("").enqueue(new Callback<NormResponse>() {
            @Override
            public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {

                System.out.println("tester 2");
                if (!response.isSuccessful()) {
                    dismissLoader();
                    // string() on the error body gives the server's error text, as in other loaders.
                    try {
                        promptError(response.errorBody().string());
                    } catch (IOException e) {
                        promptError("Bad Response");
                    }
                    return;
                }
                System.out.println("tester 1");
                NormResponse normResponse = response.body();
                if (normResponse == null) {
                    dismissLoader();
                    promptError("Bad Response");
                    return;
                }

                dismissLoader();
                // Serialized before the status check so the same JSON string is both logged and
                // handed to onSuccess.
                String successResponse = new Gson().toJson(normResponse);

                System.out.println("Response (contains request infos):");
                System.out.println("- success:         " + successResponse);
                System.out.println("- success:         " + normResponse.getSuccess());
                System.out.println("- message:          " + normResponse.getMessage());


                // Only 0 is failure here; other codes, including 100, reach onSuccess.
                if (normResponse.getSuccess() == 0) {

                    onFailed(normResponse.getMessage());
                } else {

                    onSuccess(successResponse);
                }
            }

            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {
                System.out.println("onFailure");
                dismissLoader();
                if(t != null && t.getMessage() != null) {
                    // A message containing this text counts as a lost connection and goes to
                    // noInternet; every other message goes to onFailed.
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

/*
 * Sends addRemoveFav for the given member id and reports the result to the subclass. The
 * constructor sends the request when the context is non-null, and addremoveFav is public so it can
 * be resent. HTTP errors and an empty body go to promptError rather than onFailed. A success field
 * of 0 sends its message to onFailed, and any other value passes the whole response, as Gson JSON,
 * to onSuccess. Every transport failure is reported through noInternet, whatever its cause.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import java.io.IOException;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.NormResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class FavAddApi extends BaseLoader {


    public FavAddApi(String memberId, Context mContext) {

        if (null != mContext)
            addremoveFav(memberId, mContext);

    }


    public void addremoveFav(String memberId, Context mContext) {


        showLoader();
        ServiceGenerator.createService(Apis.class, mContext).addRemoveFav(memberId).enqueue(new Callback<NormResponse>() {
            @Override
            public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {

                System.out.println("tester 2");
                if (!response.isSuccessful()) {
                    dismissLoader();
                    // string() reads the server's error text from the body.
                    String errorText;
                    try {
                        errorText = response.errorBody().string();
                    } catch (IOException e) {
                        // When the error body can't be read, the HTTP status text from the
                        // response line is shown instead.
                        errorText = response.message();
                    }
                    promptError(errorText);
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
                String successResponse = new Gson().toJson(normResponse);

                System.out.println("Response (contains request infos):");
                System.out.println("- success:         " + successResponse);
                System.out.println("- success:         " + normResponse.getSuccess());
                System.out.println("- message:          " + normResponse.getMessage());


                // Only 0 counts as failure; 1, 100 or any other code reaches onSuccess with the
                // serialized response.
                if (normResponse.getSuccess() == 0) {

                    onFailed(normResponse.getMessage());
                } else {

                    onSuccess(successResponse);
                }
            }

            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {
                System.out.println("onFailure");
                // dismissLoader runs first, so the loader is gone before the no-connection hook
                // fires.
                dismissLoader();
                // A transport failure toggles nothing on the server, so it is no success.
                noInternet();
            }
        });
    }


}

/*
 * Starts a points purchase on the server for the points value given as a string. The constructor
 * calls callApi, which shows the loader and enqueues the request. The response callback dismisses
 * the loader before calling any hook. A null body or a success flag of 0 leads to onFailed;
 * otherwise onSuccess gets the response re-serialized to JSON.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.NormResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class PointsPurchaseInitiateApi extends BaseLoader {
    public PointsPurchaseInitiateApi(Context context, String points) {
        callApi(context,points);
    }

    /**
     * The points value is passed through unchanged; no parsing or range check happens on this
     * side.
     */
    void callApi(Context c, String points) {

        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, c);

        Call<NormResponse> call = service.pointsPurchaseInitiate(points);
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
                    String data_string = new Gson().toJson(data);

                    // A flag of 0 sends the server's message to onFailed; any other value falls
                    // through to onSuccess.
                    if (data.getSuccess() == 0) {
                        onFailed(data.getMessage());
                        return;
                    }
                    onSuccess(data_string);
                } else {
                    dismissLoader();
                    onFailed(response.errorBody().toString());

                }

            }

            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {
                dismissLoader();
                if (t != null && t.getMessage() != null) {
                    // Only a message containing the unresolved-host text leads to noInternet.
                    if (t.getMessage().contains("Unable to resolve host")) {
                        noInternet();
                    }
                } else {
                    onFailed(t.getMessage());
                }
            }
        });
        return;
    }



}

/*
 * Reports one view of a session to the server when constructed with a non-null context, showing
 * the loader before the call. The reply is a DreamReportSolo. Errors, empty bodies and
 * unsuccessful flags reach onFailed, a failed host lookup reaches noInternet, and success hands
 * the server message to onSuccess.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.DreamReportSolo;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AddVideoViews extends BaseLoader{

    public AddVideoViews(String sessionid, Context ctx) {
        if (ctx!=null){
            addView(sessionid, ctx);
        }
    }

    void addView(String sessionid, Context ctx){
        showLoader();
        Apis apis_i = ServiceGenerator.createService(Apis.class,ctx);
        Call<DreamReportSolo> call = apis_i.addVideoView(sessionid);
        call.enqueue(new Callback<DreamReportSolo>() {
            @Override
            public void onResponse(Call<DreamReportSolo> call, Response<DreamReportSolo> response) {
                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        // The error body text becomes the failure message, or the IOException's
                        // message if the body cannot be read.
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        onFailed(e.getMessage());
                    }
                    return;
                }
                DreamReportSolo resp = response.body();
                //if null
                if (resp == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }
                // dismissLoader is called once a body is parsed, so the loader is hidden
                // after success or failure.
                dismissLoader();
                Gson gson = new Gson();
                String toRealm = gson.toJson(resp);
                // Only a flag of exactly 1 counts as success, unlike the == 0 failure test in the
                // other request classes; 0, 2 and -1 all go to onFailed.
                if (resp.getSuccess() == 1) {
                    onSuccess(resp.getMessage());
                } else {
                    onFailed(resp.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DreamReportSolo> call, Throwable t) {
                dismissLoader();
                if (t != null && t.getMessage() != null) {
                    // A message containing "Unable to resolve host" is treated as no network;
                    // other failures pass their message on.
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

/*
 * Fetches the dream report list and hands the subclass the whole DreamReportCollection
 * re-serialized to JSON. The request starts in the constructor when a context is given. Success
 * needs a 2xx status, a non-null body and a success field of exactly 1. Everything else reaches
 * onFailed, except network errors whose message mentions an unresolved host, which go to
 * noInternet. The loader shown before the call is dismissed before any hook runs.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.DreamReportCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DreamReportRequest extends BaseLoader {


    public DreamReportRequest(Context mContext) {

        if (null != mContext)
            getReports(mContext);

    }


    void getReports(Context mContext) {

        showLoader();
        ServiceGenerator.createService(Apis.class, mContext).getReports().enqueue(new Callback<DreamReportCollection>() {
            @Override
            public void onResponse(Call<DreamReportCollection> call, Response<DreamReportCollection> response) {

                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        // If string() throws, the exception is printed and onFailed runs with a
                        // generic message.
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        onFailed("Bad Response!");
                    }
                    return;
                }

                DreamReportCollection successResponse = response.body();
                if (successResponse == null) {
                    dismissLoader();
                    onFailed("Bad Response!");
                    return;
                }

                // Serialized before the status check; only the success branch uses the string.
                String res = new Gson().toJson(successResponse);
                dismissLoader();
                // FeedRequestApi fails only on 0, but this class treats every value except 1 as
                // failure. A reply with success 1 is accepted whatever its data holds, since the
                // contents are never inspected.
                if (successResponse.getSuccess() == 1)
                    onSuccess(res);
                else
                    onFailed(successResponse.getMessage());

            }

            @Override
            public void onFailure(Call<DreamReportCollection> call, Throwable t) {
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

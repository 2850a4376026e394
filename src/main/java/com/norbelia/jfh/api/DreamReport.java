/*
 * Loads one dream report by its id and delivers it to the subclass as JSON. The constructor starts
 * the request when the context is non-null, passing reportid to the Apis call unchanged. A 2xx
 * body whose success field equals 1 goes to onSuccess as the Gson re-serialization of
 * DreamReportSolo, and any other value sends its message to onFailed. HTTP error bodies, an empty
 * body and network errors also end in onFailed, except unresolved hosts, which go to noInternet.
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

public abstract class DreamReport extends BaseLoader {


    public DreamReport(String reportid, Context mContext) {

        if (null != mContext)
            getDreamReport(reportid, mContext);

    }


    /**
     * Package-private, so code in the package can call it again with another id; each call shows
     * the loader and enqueues its own request.
     */
    void getDreamReport(String reportid, Context mContext) {

        showLoader();
        ServiceGenerator.createService(Apis.class, mContext).getDreamReport(reportid).enqueue(new Callback<DreamReportSolo>() {
            @Override
            public void onResponse(Call<DreamReportSolo> call, Response<DreamReportSolo> response) {

                if (!response.isSuccessful()) {
                    dismissLoader();
                    // string() reads the server's error text from the body.
                    String error;
                    try {
                        error = response.errorBody().string();
                    } catch (IOException e) {
                        // If reading the error body fails, the IOException's own message is passed
                        // on instead.
                        error = e.getMessage();
                    }
                    onFailed(error);
                    return;
                }

                DreamReportSolo successResponse = response.body();
                if (successResponse == null) {

                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }

                dismissLoader();
                String res = new Gson().toJson(successResponse);

                // As with the other loaders: status 1 calls onSuccess with the full JSON,
                // and any other status calls onFailed with the message.
                if (successResponse.getSuccess() == 1) {

                    onSuccess(res);
                } else {

                    // Any value other than 1 lands here, for example 0, 2 or 100, and only the
                    // message is passed on, null included.
                    onFailed(successResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DreamReportSolo> call, Throwable t) {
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

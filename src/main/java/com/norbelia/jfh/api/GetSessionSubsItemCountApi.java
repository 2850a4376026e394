/*
 * Asks the server for a count for one member and category pair and reports it through the
 * BaseLoader callbacks. With a non-null context, the constructor enqueues getSessionSubsCount. The
 * data value of the reply is converted to text for onSuccess. Error statuses, empty bodies,
 * success 0 and network failures go to onFailed or noInternet, each after the loader has been
 * dismissed.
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

public abstract class GetSessionSubsItemCountApi extends BaseLoader {

    public GetSessionSubsItemCountApi(Context context, String memberId, String catId) {
        if (context!=null) collectData(context, memberId, catId);
    }

    void collectData(Context context, String memberId, String catId) {
        showLoader();
        Apis client = ServiceGenerator.createService(Apis.class, context);
        Call<NormResponse> call = client.getSessionSubsCount(memberId, catId);
        call.enqueue(new Callback<NormResponse>() {
            @Override
            public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {
                // For a non-2xx status, the error body text is reported. If reading it throws,
                // only the stack trace is printed and no callback runs.
                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                NormResponse nResponse = response.body();

                // A 2xx reply with no body is reported as Bad Response!.
                if (nResponse == null) {
                    dismissLoader();
                    onFailed("Bad Response!");
                    return;
                }

                String json = new Gson().toJson(nResponse);

                dismissLoader();
                // success 0 reports the server's message. Any other value counts as success.
                if (nResponse.getSuccess() == 0) {
                    onFailed(nResponse.getMessage());
                } else {
                    // onSuccess receives only the data field as a string. A data value of 7
                    // becomes "7", and a null data becomes "null" through string concatenation.
                    onSuccess(""+nResponse.getData());
                }
            }

            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {
                dismissLoader();
                // Here, a throwable without a message is reported with a fixed text instead of its
                // message.
                if (t == null || t.getMessage() == null) {
                    onFailed("Unexpected Error Occured");
                    return;
                }
                // A message that contains Unable to resolve host is treated as no connection.
                // Other messages go to onFailed.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }
        });
    }
}

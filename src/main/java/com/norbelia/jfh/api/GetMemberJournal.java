/*
 * Fetches journal entries through getMemberJournal, which takes no arguments, and passes the whole
 * JournalCollection to the subclass as Gson JSON. The request starts in the constructor when a
 * context is supplied. To reach onSuccess, the reply needs a 2xx status, a body, a success field
 * other than 0 and a non-null, non-empty data collection. An empty journal is reported to onFailed
 * as "Data not found!". Network errors go to noInternet or onFailed.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.JournalCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GetMemberJournal extends BaseLoader {


    public GetMemberJournal(Context mContext) {

        if (null != mContext)
            collectData(mContext);

    }


    void collectData(Context mContext) {

        showLoader();
        ServiceGenerator.createService(Apis.class, mContext).getMemberJournal().enqueue(new Callback<JournalCollection>() {
            @Override
            public void onResponse(Call<JournalCollection> call, Response<JournalCollection> response) {

                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                JournalCollection successResponse = response.body();
                if (successResponse == null) {
                    dismissLoader();
                    onFailed("Bad Response!");
                    return;
                }

                // Serialized before the checks, so the string covers the full response even though
                // only the success branch uses it.
                String res = new Gson().toJson(successResponse);
                dismissLoader();
                if (successResponse.getSuccess() == 0)
                    onFailed(successResponse.getMessage());
                else {
                    // Example: success 1 with zero entries fails with "Data not found!", while a
                    // single entry succeeds. The null test must come first because size() is
                    // called on the same value.
                    if (null != successResponse.getData() && successResponse.getData().size() != 0) {

                        onSuccess(res);

                    } else {

                        onFailed("Data not found!");
                    }

                }
            }

            @Override
            public void onFailure(Call<JournalCollection> call, Throwable t) {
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

/*
 * Calls getSessionCats and hands only the data part of the reply, as JSON, to the subclass. The
 * constructor starts the call when the context is non-null. A body with success 0 sends its
 * message to onFailed. Otherwise a null data field gives "Data not found!", and anything else goes
 * to onSuccess. HTTP errors pass the error-body text to onFailed, and network errors go to
 * noInternet or onFailed depending on their message.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.CatandSubCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GetCatAndSubApi extends BaseLoader {


    public GetCatAndSubApi(Context mContext) {

        if (null != mContext)
            collectData(mContext);

    }


    void collectData(Context mContext) {

        showLoader();
        ServiceGenerator.createService(Apis.class, mContext).getSessionCats().enqueue(new Callback<CatandSubCollection>() {
            @Override
            public void onResponse(Call<CatandSubCollection> call, Response<CatandSubCollection> response) {

                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                CatandSubCollection successResponse = response.body();
                if (successResponse == null) {
                    dismissLoader();
                    onFailed("Bad Response!");
                    return;
                }

                // Only getData() is serialized, so onSuccess receives the data without the status
                // and message. Gson turns a null value into the text null, but that case is
                // stopped below before onSuccess.
                String res = new Gson().toJson(successResponse.getData());
                dismissLoader();
                if (successResponse.getSuccess() == 0)
                    onFailed(successResponse.getMessage());
                else {
                    // A non-null but empty data value passes this check and reaches onSuccess.
                    if (null != successResponse.getData() && null != successResponse.getData()) {

                        onSuccess(res);

                    } else {

                        onFailed("Data not found!");
                    }

                }
            }

            @Override
            public void onFailure(Call<CatandSubCollection> call, Throwable t) {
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

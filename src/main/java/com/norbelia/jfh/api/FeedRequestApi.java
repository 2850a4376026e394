/*
 * Fetches the feed as a SesMemIntCollection and passes it to the subclass as JSON built by Gson.
 * The constructor starts the call when the context is non-null, and getFeedRequest is public so it
 * can be reloaded. A 2xx body goes to onSuccess unless its success field is 0, in which case its
 * message goes to onFailed; the feed data itself is not checked. Unreadable HTTP errors and empty
 * bodies report a generic message, and host-resolution failures go to noInternet instead of
 * onFailed.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.SesMemIntCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class FeedRequestApi extends BaseLoader {


    public FeedRequestApi(Context mContext) {

        if (null != mContext)
            getFeedRequest(mContext);

    }


    public void getFeedRequest(Context mContext) {


        showLoader();
        ServiceGenerator.createService(Apis.class, mContext).getFeed().enqueue(new Callback<SesMemIntCollection>() {
            @Override
            public void onResponse(Call<SesMemIntCollection> call, Response<SesMemIntCollection> response) {

                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        // An IOException while reading the error body is printed and the
                        // caller gets a generic failure.
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        onFailed("Bad Response!");
                    }
                    return;
                }

                SesMemIntCollection successResponse = response.body();
                if (successResponse == null) {
                    dismissLoader();
                    onFailed("Bad Response!");
                    return;
                }

                // The whole response object is serialized, status and message included, so
                // onSuccess gets all of it rather than a single field.
                String res = new Gson().toJson(successResponse);
                dismissLoader();
                // Only 0 is failure; 100 and other codes count as success here, unlike in
                // CheckAuthExpirationApi.
                if (successResponse.getSuccess() == 0) {
                    onFailed(successResponse.getMessage());
                } else {

                    onSuccess(res);
                }
            }

            @Override
            public void onFailure(Call<SesMemIntCollection> call, Throwable t) {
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

/*
 * Fetches one member's details by member_id and gives the subclass the whole MemberCollection
 * re-serialized to JSON. The constructor sends the request only when a context is passed, and it
 * forwards the id without validation. To reach onSuccess, the reply must be 2xx and non-empty,
 * with a success field other than 0 and a non-null data field. Otherwise onFailed gets the error
 * text, the server message or "Data not found!", and host-resolution failures go to noInternet.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.MemberCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GetMemberDetails extends BaseLoader {


    public GetMemberDetails(Context mContext, String member_id) {

        if (null != mContext)
            collectData(mContext, member_id);

    }


    void collectData(Context mContext, String member_id) {

        showLoader();
        ServiceGenerator.createService(Apis.class, mContext).getMemberDetails(member_id).enqueue(new Callback<MemberCollection>() {
            @Override
            public void onResponse(Call<MemberCollection> call, Response<MemberCollection> response) {

                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                MemberCollection successResponse = response.body();
                if (successResponse == null) {
                    dismissLoader();
                    onFailed("Bad Response!");
                    return;
                }

                // The whole response, status and message included, is serialized, not just the
                // data.
                String res = new Gson().toJson(successResponse);
                dismissLoader();
                if (successResponse.getSuccess() == 0)
                    onFailed(successResponse.getMessage());
                else {
                    // Only a null data field is rejected; its contents are not inspected, unlike
                    // GetMemberJournal's size check.
                    if (null != successResponse.getData()) {

                        onSuccess(res);

                    } else {

                        onFailed("Data not found!");
                    }

                }
            }

            @Override
            public void onFailure(Call<MemberCollection> call, Throwable t) {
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

/*
 * Fetches skills for one id. The request starts from the constructor through callApi, which shows
 * the loader and enqueues the call. The callback dismisses the loader and passes the response,
 * re-serialized to JSON, to onSuccess unless the body is null or its success flag is 0. In those
 * cases onFailed gets "Bad Response" or the server message. HTTP errors pass the error body text,
 * or the IOException message if it cannot be read, and unresolved-host failures go to noInternet.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.NorbeliaSkillCollection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public abstract class NorbeliaSkillApi extends BaseLoader {
    public NorbeliaSkillApi(Context context, String id) {
        callApi(context,id);
    }

    /**
     * callApi is package-private; the constructor calls it once with the id unchanged.
     */
    void callApi(Context c, String id) {

        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, c);

        Call<NorbeliaSkillCollection> call = service.norbeliaSkills(id);
        call.enqueue(new Callback<NorbeliaSkillCollection>() {
            @Override
            public void onResponse(Call<NorbeliaSkillCollection> call, Response<NorbeliaSkillCollection> response) {
                if (response.isSuccessful()) {
                    NorbeliaSkillCollection data_member = response.body();
                    if (data_member == null) {
                        dismissLoader();
                        onFailed("Bad Response") ;
                        return;
                    }
                    dismissLoader();

                    // The JSON string is built before the flag check, but it is only used when the
                    // flag is not 0.
                    String data = new Gson().toJson(data_member);

                    if (data_member.getSuccess() == 0) {
                        onFailed(data_member.getMessage());
                        return;
                    }
                    onSuccess(data);
                } else {
                    dismissLoader();
                    try {
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        // If the error body cannot be read, onFailed gets the IOException's
                        // message.
                        onFailed(e.getMessage());
                    }

                }

            }

            @Override
            public void onFailure(Call<NorbeliaSkillCollection> call, Throwable t) {
                dismissLoader();
                // A host lookup error is reported through noInternet; other failures with a
                // message go to onFailed.
                if (t != null && t.getMessage() != null) {
                    // The substring match ties this branch to the resolver's message wording.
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
        return;
    }



}

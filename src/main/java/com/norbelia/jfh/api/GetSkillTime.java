/*
 * Requests the time data for one skill and reports it through the BaseLoader callbacks. The
 * constructor calls callApi at once, so the request starts as soon as the instance is created.
 * callApi shows the loader and enqueues getSkillTime. Both callbacks dismiss the loader on each
 * branch before calling onSuccess with JSON, onFailed with a message, or noInternet.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.SkillTimeCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GetSkillTime extends BaseLoader {

    public GetSkillTime(Context context, String skill) {
        callApi(context, skill);
    }

    void callApi(Context context, String skill) {
        showLoader();
        Apis client = ServiceGenerator.createService(Apis.class, context);
        Call<SkillTimeCollection> call = client.getSkillTime(skill);
        call.enqueue(new Callback<SkillTimeCollection>() {
            @Override
            public void onResponse(Call<SkillTimeCollection> call, Response<SkillTimeCollection> response) {
                // For a non-2xx status, the error body text is reported. If reading it throws an
                // IOException, the exception's message is reported instead.
                if (!response.isSuccessful()) {
                    dismissLoader();
                    String error;
                    try {
                        error = response.errorBody().string();
                    } catch (IOException e) {
                        error = e.getMessage();
                    }
                    onFailed(error);
                    return;
                }

                // A 2xx reply can carry no body, and that case ends as Bad Response.
                SkillTimeCollection pojoCollection = response.body();

                if (pojoCollection == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }

                dismissLoader();

                // Gson turns the typed reply back into the JSON string that onSuccess expects.
                String json = new Gson().toJson(pojoCollection);
                // success 0 means the server rejected the request, so only its message is
                // reported. Any other value, such as 1, passes the whole JSON.
                if (pojoCollection.getSuccess() == 0) {
                    onFailed(pojoCollection.getMessage());
                } else {
                    onSuccess(json);
                }
            }

            @Override
            public void onFailure(Call<SkillTimeCollection> call, Throwable t) {
                dismissLoader();
                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // A failure message that contains Unable to resolve host calls noInternet. Every
                // other message goes to onFailed.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }
        });
    }
}

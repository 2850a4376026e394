/*
 * Fetches the current user's feedback collection and reports the outcome through the callbacks
 * inherited from BaseLoader. Creating an instance is enough to start the request, because the
 * constructor calls callApi. callApi shows the loader, builds the Apis client through
 * ServiceGenerator and enqueues getmyfeedback to run asynchronously. Each branch of both callbacks
 * dismisses the loader before reporting through onSuccess, onFailed or noInternet.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.SkillRatePojoCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GetMyFeedbackApi extends BaseLoader {

    public GetMyFeedbackApi(Context context) {
        callApi(context);
    }

    void callApi(Context context) {
        showLoader();

        Apis client = ServiceGenerator.createService(Apis.class, context);

        Call<SkillRatePojoCollection> call = client.getmyfeedback();

        call.enqueue(new Callback<SkillRatePojoCollection>() {
            @Override
            public void onResponse(Call<SkillRatePojoCollection> call, Response<SkillRatePojoCollection> response) {
                // A non-2xx HTTP status ends here. The raw error body text goes to onFailed, or
                // the message of the IOException if reading that body fails.
                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        onFailed(e.getMessage());
                    }
                    return;
                }
                // A 2xx reply can still arrive with no body, and that case is reported as Bad
                // Response.
                SkillRatePojoCollection pojoCollection = response.body();

                if (pojoCollection == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }

                dismissLoader();

                // A fresh Gson turns the typed reply back into a JSON string, because onSuccess
                // takes text rather than the collection object.
                String json = new Gson().toJson(pojoCollection);
                // The server marks a failure inside a 2xx reply with success 0, and then only its
                // message is passed on. Any other value, such as 1, counts as success, and the
                // full JSON goes to onSuccess.
                if (pojoCollection.getSuccess() == 0) {
                    onFailed(pojoCollection.getMessage());
                } else {
                    onSuccess(json);
                }
            }

            @Override
            public void onFailure(Call<SkillRatePojoCollection> call, Throwable t) {
                dismissLoader();
                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // Host resolution failures are reported as no internet; other failures go to onFailed
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }
        });
    }
}

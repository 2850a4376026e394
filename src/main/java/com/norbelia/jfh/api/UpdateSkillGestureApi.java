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

/**
 * Sends the gesture chosen in answer to a feedback, as the JSON string jsonData.
 */
public abstract class UpdateSkillGestureApi extends BaseLoader {
    public UpdateSkillGestureApi(Context context, String jsonData) {
        if (context != null) {
            updateGesture(context, jsonData);
        }
    }

    void updateGesture(Context context, String jsonData) {
        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, context);
        Call<NormResponse> call = service.updateGesture(jsonData);
        call.enqueue(new Callback<NormResponse>() {
            @Override
            public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {
                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        promptError(response.errorBody().string());
                    } catch (IOException e) {
                        promptError(e.getMessage());
                    }
                    return;
                }
                NormResponse resp = response.body();
                if (resp == null) {
                    dismissLoader();
                    promptError("Bad Response");
                    return;
                }
                dismissLoader();
                // success == 0 means rejected; otherwise the whole response goes on as JSON.
                if (resp.getSuccess() == 0) {
                    onFailed(resp.getMessage());
                } else {
                    onSuccess(new Gson().toJson(resp));
                }
            }

            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {
                dismissLoader();
                // A DNS failure reported as "Unable to resolve host" is treated as no connection.
                if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }
        });
    }
}

package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.RegisterCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Updates the profile; details holds, in order, email, bio, city, designation, organisation,
 * current passcode and new passcode. onSuccess gets the JSON of the whole RegisterCollection.
 */
public abstract class UpdateProfileApi extends BaseLoader {
    public UpdateProfileApi(String[] details, Context context) {
        if (context != null) {
            updateProfile(details, context);
        }
    }

    void updateProfile(String[] details, Context context) {
        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, context);
        Call<RegisterCollection> call = service.updateProfile(details[0], details[1], details[2], details[3], details[4], details[5], details[6]);
        call.enqueue(new Callback<RegisterCollection>() {
            @Override
            public void onResponse(Call<RegisterCollection> call, Response<RegisterCollection> response) {
                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        promptError(response.errorBody().string());
                    } catch (IOException e) {
                        promptError(e.getMessage());
                    }
                    return;
                }
                RegisterCollection resp = response.body();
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
            public void onFailure(Call<RegisterCollection> call, Throwable t) {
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

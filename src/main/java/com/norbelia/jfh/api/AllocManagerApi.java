/*
 * Fetches the manager collection as soon as it is constructed, showing the loader first and
 * dismissing it on every outcome. On success the whole ManagerCollection is re-serialised to JSON
 * and handed to onSuccess. A flag of 0, an error status or an empty body goes to onFailed, and an
 * unresolvable host goes to noInternet.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.ManagerCollection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public abstract class AllocManagerApi extends BaseLoader {

    /**
     * Unlike the other request classes here, no null check guards the context before the call.
     */
    public AllocManagerApi(Context ctx){
        callApi(ctx);
    }

    void callApi(Context ctx) {
        showLoader();
        Apis apis_i = ServiceGenerator.createService(Apis.class, ctx);
        // The request always sends the fixed string "hello" as its argument.
        Call<ManagerCollection> call = apis_i.getManager("hello");
        call.enqueue(new Callback<ManagerCollection>() {
            @Override
            public void onResponse(Call<ManagerCollection> call, Response<ManagerCollection> response) {
                if (!response.isSuccessful()) {
                    dismissLoader();
                    String error;
                    try {
                        error = response.errorBody().string();
                    } catch (IOException e) {
                        // If the error body cannot be read, the IOException's message is used
                        // instead.
                        error = e.getMessage();
                    }
                    onFailed(error);
                    return;
                }
                ManagerCollection resp = response.body();
                if (resp == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }
                dismissLoader();
                Gson gson = new Gson();
                // Subclasses receive this JSON string, not the object itself.
                String toRealm = gson.toJson(resp);
                if (resp.getSuccess() == 0) {
                    onFailed(resp.getMessage());
                } else {
                    onSuccess(toRealm);
                }
            }

            @Override
            public void onFailure(Call<ManagerCollection> call, Throwable t) {
                dismissLoader();
                if (t != null && t.getMessage() != null) {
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
    }
}

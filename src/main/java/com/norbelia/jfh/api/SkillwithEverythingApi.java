/*
 * Fetches the getSkillWithEverything data and reports it through BaseLoader hooks. The constructor
 * calls callApi unconditionally, so every new instance starts one request. callApi shows the
 * loader, enqueues the call with no arguments and returns. The callback dismisses the loader on
 * every path. It then sends HTTP errors, an empty body or a success flag of 0 to onFailed, host
 * resolution errors to noInternet, and any other result to onSuccess as a Gson JSON string.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import java.io.IOException;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.SkillwithEverythingCollection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SkillwithEverythingApi extends BaseLoader {


    public SkillwithEverythingApi(Context context) {

        // Unlike most sibling loaders there is no context null check; the context is handed to
        // ServiceGenerator as is.
        callApi(context);
    }

    void callApi(Context context) {
        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, context);
        Call<SkillwithEverythingCollection> calll = service.getSkillWithEverything();
        calll.enqueue(new Callback<SkillwithEverythingCollection>() {
            @Override
            public void onResponse(Call<SkillwithEverythingCollection> call, Response<SkillwithEverythingCollection> response) {
                //check for a successful response code
                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        // The server's error text is passed on; an IOException while reading it is
                        // reported by its message.
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        onFailed(e.getMessage());
                    }
                    return;
                }
                SkillwithEverythingCollection temp = response.body();

                // A 2xx reply with no body is treated as a failure with the fixed text "Bad
                // Response".
                if (temp == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }

                dismissLoader();
                Gson gson = new Gson();
                String message = gson.toJson(temp);
                // Only 0 is failure, reported with the server message; any other value delivers
                // the re-serialized body.
                if (temp.getSuccess() == 0) {
                    //call a callback method for error here
                    onFailed(temp.getMessage());
                    return;
                } else {
                    // call callback method for success here
                    onSuccess(message);

                }


            }


            @Override
            public void onFailure(Call<SkillwithEverythingCollection> call, Throwable t) {

                dismissLoader();
                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // Only messages containing the resolver text mean no connection; other errors go
                // to onFailed with their message.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }
        });
    }
}

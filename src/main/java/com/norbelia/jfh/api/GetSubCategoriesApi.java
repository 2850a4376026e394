/*
 * Loads the subcategories attached to a session id through getSessionSubs and reports the result
 * through the BaseLoader callbacks. The constructor sends the request only for a non-null context.
 * collectData shows the loader, and each reply branch dismisses it before reporting. A reply only
 * reaches onSuccess when its status is 2xx, it has a body, success is non-zero and data is
 * present.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.SubcategoryCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GetSubCategoriesApi extends BaseLoader {

    public GetSubCategoriesApi(Context context, String sessionId) {
        if (context != null) collectData(context, sessionId);
    }

    /**
     * This method is public, so it can be called again after construction for another session id.
     * Each call enqueues a new request.
     */
    public void collectData(Context context, String sessionId) {
        showLoader();
        Apis client = ServiceGenerator.createService(Apis.class, context);
        Call<SubcategoryCollection> call = client.getSessionSubs(sessionId);
        call.enqueue(new Callback<SubcategoryCollection>() {
            @Override
            public void onResponse(Call<SubcategoryCollection> call, Response<SubcategoryCollection> response) {
                // For a non-2xx status, the error body text goes to onFailed. If reading it
                // throws, only the stack trace is printed and no callback runs.
                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                SubcategoryCollection collection = response.body();

                // A 2xx reply without a body is reported as Bad Response!.
                if (collection == null) {
                    dismissLoader();
                    onFailed("Bad Response!");
                    return;
                }

                // The reply is serialized back to JSON, and that string is handed to onSuccess.
                String json = new Gson().toJson(collection);

                dismissLoader();
                // There are three outcomes. success 0 reports the server's message. A non-zero
                // value with data passes the JSON. A non-zero value without data reports Data not
                // found!.
                if (collection.getSuccess() == 0) {
                    onFailed(collection.getMessage());
                } else if (collection.getData() != null && collection.getData() != null) {
                    onSuccess(json);
                } else {
                    onFailed("Data not found!");
                }
            }

            @Override
            public void onFailure(Call<SubcategoryCollection> call, Throwable t) {
                dismissLoader();
                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // A message that contains Unable to resolve host counts as no connection. Others
                // are reported through onFailed.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }
        });
    }
}

/*
 * Loads the questions of one category and reports the result through the BaseLoader callbacks. The
 * constructor starts the request only when it is given a context, so a null context sends nothing
 * and no callback runs. getQuestions shows the loader and enqueues getQuestionsByCategory with the
 * category id. In each branch of the reply it dismisses the loader before calling onSuccess,
 * onFailed or noInternet.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.QueCatCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GetQuestionByCategory extends BaseLoader {

    public GetQuestionByCategory(Context context, String catID) {
        if (context != null) {
            getQuestions(catID, context);
        }

    }

    /**
     * Because this method is public, it can be called again after construction to load another
     * category. Each call shows the loader again and enqueues a new request.
     */
    public void getQuestions(String catID, Context context) {

        showLoader();
        Call<QueCatCollection> noteCall = ServiceGenerator.createService(Apis.class, context).getQuestionsByCategory(catID);
        noteCall.enqueue(new Callback<QueCatCollection>() {
            @Override
            public void onResponse(Call<QueCatCollection> call, Response<QueCatCollection> response) {
                // For a non-2xx status, the failure message is the error body text, or the message
                // of the IOException thrown while reading it.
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

                // A successful status with an empty body is reported as Bad Response.
                QueCatCollection collection = response.body();
                if (collection == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }
                // The collection is serialized back to JSON, and that string is what onSuccess
                // receives.
                String json = new Gson().toJson(collection);
                dismissLoader();
                // success 0 means the server refused the request, and only its message is
                // reported. Any non-zero value, for example 1, passes the whole JSON on.
                if (collection.getSuccess() == 0) {
                    onFailed(collection.getMessage());
                } else {
                    onSuccess(json);
                }

            }

            @Override
            public void onFailure(Call<QueCatCollection> call, Throwable t) {
                dismissLoader();
                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // A failure message that contains Unable to resolve host is handled as no
                // connection. Any other message goes to onFailed.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }

        });

    }

}

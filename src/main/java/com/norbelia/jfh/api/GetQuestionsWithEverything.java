/*
 * Loads a category's questions from either the authenticated or the public endpoint, chosen by
 * isAuth, and reports the outcome through the BaseLoader callbacks. The constructor starts the
 * request only for a non-null context. Both endpoints return QueCatCollection, so one callback
 * handles either reply. In that callback, each branch dismisses the loader first and then calls
 * onSuccess, onFailed or noInternet.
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

public abstract class GetQuestionsWithEverything extends BaseLoader {

    /**
     * The value passed in as memberID reaches getQuestions as its catID argument. With a null
     * context, no request is made.
     */
    public GetQuestionsWithEverything(Context context, String memberID, boolean isAuth) {

        if (context != null) {
            getQuestions(memberID, context, isAuth);
        }
    }


    public void getQuestions(String catID, Context context, boolean isAuth) {
        showLoader();
        Apis api = ServiceGenerator.createService(Apis.class, context);
        // isAuth true selects getQuestionsByCategoryAuth, and false selects
        // getQuestionsByCategory. Both take the same id.
        Call<QueCatCollection> noteCall = isAuth ? api.getQuestionsByCategoryAuth(catID) : api.getQuestionsByCategory(catID);
        noteCall.enqueue(new Callback<QueCatCollection>() {
            @Override
            public void onResponse(Call<QueCatCollection> call, Response<QueCatCollection> response) {
                // For a non-2xx status, the error body text goes to onFailed. If reading the body
                // throws, the IOException message goes there instead.
                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        onFailed(e.getMessage());
                    }
                    return;
                }

                // A successful status with an empty body is reported as Bad Response.
                QueCatCollection collection = response.body();
                if (collection == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }
                // The reply is turned back into JSON text so onSuccess receives a string.
                String json = new Gson().toJson(collection);
                dismissLoader();
                // success 0 passes only the server's message to onFailed. Any non-zero value, for
                // example 1, sends the full JSON to onSuccess.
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
                // A message that contains Unable to resolve host counts as no connection. Every
                // other message is reported through onFailed.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }

        });

    }
}

/*
 * Loads the questions linked to a member id through the getQuestionsByTime endpoint and reports
 * the result through the BaseLoader callbacks. The constructor sends the request only when it is
 * given a non-null context. getQuestions shows the loader before the asynchronous call. Every
 * reply branch then dismisses the loader and ends in exactly one reported outcome: JSON to
 * onSuccess, a message to onFailed, or noInternet.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.QuestionTimeCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GetQuestionByTime extends BaseLoader {


    public GetQuestionByTime(Context context, String memberID) {

        if (context != null) {
            getQuestions(memberID, context);
        }
    }


    /**
     * This method is public, so it can be called again later with another member id. Each call
     * shows the loader and enqueues a separate request.
     */
    public void getQuestions(String memberID, Context context) {

        showLoader();
        Call<QuestionTimeCollection> noteCall = ServiceGenerator.createService(Apis.class, context).getQuestionsByTime(memberID);
        noteCall.enqueue(new Callback<QuestionTimeCollection>() {
            @Override
            public void onResponse(Call<QuestionTimeCollection> call, Response<QuestionTimeCollection> response) {
                // For a non-2xx status, the error body text is reported. If reading it throws an
                // IOException, that exception's message is reported instead.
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

                // A 2xx reply without a body is reported as Bad Response rather than passed to
                // onSuccess.
                QuestionTimeCollection collection = response.body();
                if (collection == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }
                // The reply is serialized back to a JSON string, which onSuccess receives in place
                // of the typed collection.
                String json = new Gson().toJson(collection);
                dismissLoader();
                // success 0 reports only the server's message. Any other value, such as 1, hands
                // the full JSON to onSuccess.
                if (collection.getSuccess() == 0) {
                    onFailed(collection.getMessage());
                } else {
                    onSuccess(json);
                }

            }

            @Override
            public void onFailure(Call<QuestionTimeCollection> call, Throwable t) {
                dismissLoader();
                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // Other network errors with a message are passed on to onFailed.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }

        });

    }

}

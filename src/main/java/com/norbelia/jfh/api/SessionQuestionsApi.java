/*
 * Loads the questions for one id through getQuestions and reports them through BaseLoader hooks.
 * The constructor calls getQuestions only when a context is supplied. That method shows the
 * loader, builds the service and enqueues the call, and the reply is handled later in the Retrofit
 * callback. Host resolution errors go to noInternet, every other failure goes to onFailed, and a
 * successful body reaches onSuccess as a Gson JSON string.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.QuestionCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SessionQuestionsApi extends BaseLoader {

    public SessionQuestionsApi(String id, Context context) {

        // With a null context nothing is requested and no callback is ever made.
        if (context != null)
            getQuestions(id, context);
    }

    public void getQuestions(String id, Context context) {
        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, context);
        // The id is the only request argument and is sent unchanged; null or empty ids are not
        // checked here.
        Call<QuestionCollection> call = service.getQuestions(id);

        call.enqueue(new Callback<QuestionCollection>() {
            @Override
            public void onResponse(Call<QuestionCollection> call, Response<QuestionCollection> response) {
                //check for a successful response code
                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        // Reading the error body can throw; the exception message is then reported
                        // instead, and that message may itself be null.
                        onFailed(e.getMessage());
                    }
                    return;
                }
                QuestionCollection temp = response.body();

                if (temp == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }

                // Serialization runs before dismissLoader here; the order has no effect on which
                // callback runs.
                Gson gson = new Gson();
                String message = gson.toJson(temp);
                dismissLoader();
                // Only 0 means failure; any nonzero value counts as success and sends the JSON to
                // onSuccess.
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
            public void onFailure(Call<QuestionCollection> call, Throwable t) {

                dismissLoader();

                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // A host-resolution failure is reported as noInternet; other errors go to
                // onFailed.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }

            }
        });
    }
}

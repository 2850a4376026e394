/*
 * Retrieves the assessment responses for one id through getResponses and passes the outcome to
 * BaseLoader callbacks. The constructor starts the request only for a non-null context.
 * getAssessmentResponses shows the loader and enqueues the call, so control returns to the caller
 * before any result. In onResponse, an HTTP error, an empty body or a success flag of 0 goes to
 * onFailed with a message. Any other flag delivers the whole body to onSuccess as JSON, and
 * network failures are split between noInternet and onFailed by their message text.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.AssessmentRespnseCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SessionResponsesApi extends BaseLoader {


    public SessionResponsesApi(String id, Context context) {
        // Without a context the object is created but no request starts.
        if (context != null)
            getAssessmentResponses(id, context);
    }

    public void getAssessmentResponses(String id, Context context) {
        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, context);
        // id is passed straight to getResponses with no validation.
        Call<AssessmentRespnseCollection> call = service.getResponses(id);


        call.enqueue(new Callback<AssessmentRespnseCollection>() {
            @Override
            public void onResponse(Call<AssessmentRespnseCollection> call, Response<AssessmentRespnseCollection> response) {
                //check for a successful response code
                if (!response.isSuccessful()) {
                    dismissLoader();
                    String error;
                    try {
                        error = response.errorBody().string();
                    } catch (IOException e) {
                        // Falls back to the HTTP status message, such as "Internal Server Error"
                        // for a 500, when the error body can't be read.
                        error = response.message();
                    }
                    onFailed(error);
                    return;
                }
                AssessmentRespnseCollection temp = response.body();
                if (temp == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }

                Gson gson = new Gson();
                // Gson re-encodes the parsed body, so onSuccess gets JSON built from the model's
                // fields rather than the raw server text.
                String message = gson.toJson(temp);

                dismissLoader();
                // Example: a body with success 0 and message m calls onFailed(m); success 1 calls
                // onSuccess with the JSON above.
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
            public void onFailure(Call<AssessmentRespnseCollection> call, Throwable t) {

                dismissLoader();
                // A throwable with no message falls here; other errors either become noInternet or
                // are passed to onFailed.
                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }



            }
        });
    }
}

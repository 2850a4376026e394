/*
 * Uploads a single token string through the saveToken endpoint and reports the result through
 * BaseLoader hooks. The constructor always calls sendToken, which shows the loader and enqueues
 * the request. The reply is handled asynchronously in onResponse or onFailure. HTTP errors and an
 * empty body are shown via promptError, and a success flag of 0 goes to onFailed. Any other flag
 * passes the server's message text to onSuccess.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import java.io.IOException;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.NormResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SendTokenToServerApi extends BaseLoader {


    /**
     * The call is made from the constructor, so each new instance sends the token once.
     */
    public SendTokenToServerApi(String token, Context context) {
        // The context is passed on to ServiceGenerator without a null check.
        sendToken(token, context);
    }

    void sendToken(String cred, Context context) {
        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, context);
        // The token is the only request argument.
        Call<NormResponse> call = service.saveToken(cred);

        call.enqueue(new Callback<NormResponse>() {
            @Override
            public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {
                //check for a successful response code
                if (!response.isSuccessful()) {
                    dismissLoader();
                    String errorText;
                    try {
                        errorText = response.errorBody().string();
                    } catch (IOException e) {
                        // An unreadable error body is replaced by the fixed text "Bad Response",
                        // the same text used for a null body.
                        errorText = "Bad Response";
                    }
                    promptError(errorText);
                    return;
                }
                NormResponse temp = response.body();
                if (temp == null) {
                    dismissLoader();
                    promptError("Bad Response");
                    return;
                }
                
                dismissLoader();
                Gson gson = new Gson();
                String message = gson.toJson(temp);
                // 0 is the only value treated as failure; any other flag, such as 1, reaches
                // onSuccess with the server message.
                if (temp.getSuccess() == 0) {
                    //call a callback method for error here
                    onFailed(temp.getMessage());
                    return;
                } else {
                    // call callback method for success here
                    onSuccess(temp.getMessage());

                }


            }


            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {

                dismissLoader();

                // A null throwable, or one without a message, ends here with only the loader
                // dismissed; no result callback fires for that failure.
                if (t == null || t.getMessage() == null) {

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

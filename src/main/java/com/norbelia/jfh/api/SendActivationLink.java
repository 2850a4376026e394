/*
 * Requests an activation link and reports the outcome through BaseLoader callbacks. The
 * constructor forwards its five strings to send only when a context exists. send shows the loader
 * and enqueues sendactlink, and the callbacks later dismiss it. HTTP errors and an empty body are
 * shown with promptError, and an application-level refusal goes to onFailed. On success only the
 * server's message text, not the whole body, is handed to onSuccess.
 */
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

public abstract class SendActivationLink extends BaseLoader {


    /**
     * Arguments are passed through by position, so name arrives in send as ChangePhone and
     * organization arrives as jobTitle.
     */
    public SendActivationLink(Context context, String email, String phoneNumber, String name, String city, String organization) {
        if (context != null)
            send(context, email, phoneNumber, name, city, organization);
    }

    public void send(Context context, String email, String phone, String ChangePhone, String city,String jobTitle) {
        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, context);
        // sendactlink gets email, then the fourth argument, then the third, then city and
        // jobTitle; from the constructor that order is email, name, phoneNumber, city,
        // organization.
        Call<RegisterCollection> call = service.sendactlink(email,ChangePhone,phone,city,jobTitle);

        call.enqueue(new Callback<RegisterCollection>() {
            @Override
            public void onResponse(Call<RegisterCollection> call, Response<RegisterCollection> response) {
                //check for a successful response code
                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        // A non-2xx reply shows the raw error body, falling back to the HTTP
                        // status message when the body can't be read.
                        promptError(response.errorBody().string());
                    } catch (IOException e) {
                        promptError(response.message());
                    }
                    return;
                }
                RegisterCollection temp = response.body();

                Gson gson = new Gson();
                String message = gson.toJson(temp);

                // A 2xx reply with no body is treated as an error and shown with the fixed text
                // "Bad Response".
                if (temp == null) {
                    dismissLoader();
                    //call a callback method for error here
                    promptError("Bad Response");
                    return;
                }
                dismissLoader();
                // Success is an exact 1, and onSuccess gets temp.getMessage(), so callers receive
                // plain server text rather than JSON.
                if (temp.getSuccess() == 1) {

                    onSuccess(temp.getMessage());

                } else {
                    //call a callback method for error here
                    onFailed(temp.getMessage());
                }


            }



            @Override
            public void onFailure(Call<RegisterCollection> call, Throwable t) {

                dismissLoader();
                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // Only the resolver text maps to noInternet; a throwable with any other message
                // goes to onFailed.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }
        });
    }


}

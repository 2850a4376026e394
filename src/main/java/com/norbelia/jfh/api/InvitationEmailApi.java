/*
 * Sends an invitation request for one email address and reports the server's message through the
 * BaseLoader callbacks. The constructor wraps the address in an Emails object and immediately
 * calls callApi. callApi shows the loader and posts that object with InvitationEmails. Each reply
 * branch dismisses the loader before calling onSuccess, onFailed or noInternet.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.Emails;
import com.norbelia.jfh.pojo.NormResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class InvitationEmailApi extends BaseLoader {

    final String TAG = getClass().getName();

    public InvitationEmailApi(Context context, String mEmail) {
        // The address is sent as the email_contact field of the Emails request body.
        Emails emails = new Emails();
        emails.setEmail_contact(mEmail);
        callApi(context, emails);
    }

    void callApi(Context context, Emails emails) {
        showLoader();

        Apis client = ServiceGenerator.createService(Apis.class, context);

        Call<NormResponse> call = client.InvitationEmails(emails);

        call.enqueue(new Callback<NormResponse>() {
            @Override
            public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {
                // For a non-2xx status, the error body text goes to onFailed. If reading it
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
                NormResponse pojoCollection = response.body();

                // A 2xx reply with no body is reported as Bad Response.
                if (pojoCollection == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }

                dismissLoader();

                // Both branches pass the server's message, not JSON. success 0 goes to onFailed,
                // and any other value goes to onSuccess, so the outcome is known only from which
                // callback runs.
                if (pojoCollection.getSuccess() == 0) {
                    onFailed(pojoCollection.getMessage());
                } else {
                    onSuccess(pojoCollection.getMessage());
                }
            }

            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {
                dismissLoader();
                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // A message that contains Unable to resolve host is treated as no connection. Any
                // other message goes to onFailed.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }
        });
    }
}

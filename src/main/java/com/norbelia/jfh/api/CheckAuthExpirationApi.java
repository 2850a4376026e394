/*
 * Calls isAuthExpired through the Apis service built by ServiceGenerator and reports the answer to
 * the subclass through BaseLoader's hooks. The constructor starts the call at once, so creating an
 * instance is the trigger, and collectData is private, so this class cannot resend it. showLoader
 * runs before the request. Each callback path calls dismissLoader before onFailed, onSuccess or
 * noInternet. Unlike most sibling loaders here, the constructor does not check the context for
 * null.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.NormResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CheckAuthExpirationApi extends BaseLoader {


    public CheckAuthExpirationApi(Context mContext) {

        collectData(mContext);
    }


    private void collectData(Context mContext) {

        showLoader();
        ServiceGenerator.createService(Apis.class, mContext).isAuthExpired().enqueue(new Callback<NormResponse>() {
            @Override
            public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {

                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        // If string() throws, the stack trace is printed and no hook follows the
                        // dismissed loader.
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                NormResponse normResponse = response.body();
                if (normResponse == null) {
                    dismissLoader();
                    onFailed("Bad Response!");
                    return;
                }

                new Gson().toJson(normResponse);
                dismissLoader();
                // Status codes 0 and 100 both count as failure; 100 is the code
                // FailureAuthInterceptor treats as an expired session. Any other value, for
                // example 1, sends the message text to onSuccess. The "" + turns a null message
                // into the text "null".
                if (normResponse.getSuccess() == 0 || normResponse.getSuccess() == 100)
                    onFailed(normResponse.getMessage());
                else
                    onSuccess("" + normResponse.getMessage());

            }

            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {
                dismissLoader();
                if(t != null && t.getMessage() != null) {
                    // A message containing this text is routed to noInternet instead of onFailed.
                    if (t.getMessage().contains("Unable to resolve host")) {
                        noInternet();
                        return;
                    }
                    onFailed(t.getMessage());
                }else{
                    // A null throwable or a null message gets this fixed text in place of the
                    // missing message.
                    onFailed("Unexpected Error Occured");
                    return;
                }
            }
        });
    }



}

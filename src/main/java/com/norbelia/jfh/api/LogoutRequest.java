/*
 * Sends a parameterless logout call as soon as the object is built with a non-null context. In
 * every branch the callback dismisses the loader first. It then hands the server message to
 * onSuccess when the success flag is 1, or to onFailed otherwise. Unlike most sibling loaders,
 * success passes only the message and not the serialized body. A network failure whose message
 * mentions an unresolved host goes to noInternet.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.NormResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class LogoutRequest extends BaseLoader {

    /**
     * This class is for logging out a user
     *
     * @param  context Current activity context
     *
     */

    public LogoutRequest(Context context) {
        // A null context skips the request entirely, so no hook is ever called.
        if (context != null) {

            logout(context);
        }
    }

    private void logout(Context c){

        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, c);
        Call<NormResponse> call = service.logout();

        call.enqueue(new Callback<NormResponse>() {
            @Override
            public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {

                if(response.isSuccessful()){

                    final NormResponse data = response.body();
                    if(data == null){
                        dismissLoader();
                        onFailed("Bad Response!") ;
                        return;
                    }
                    dismissLoader();
                    // Only a flag of exactly 1 counts as success. A flag of 0, or any other value,
                    // is reported through onFailed with the server's message.
                    if(data.getSuccess() == 1){
                        onSuccess(data.getMessage());
                    }else{
                        onFailed(data.getMessage());
                    }
                }else{
                    dismissLoader();
                    try {
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        // If the error body cannot be read, onFailed receives the IOException's
                        // own message instead.
                        onFailed(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {
                dismissLoader();
                // A host lookup error goes to noInternet; other failures go to onFailed.
                if(t != null && t.getMessage() != null){
                    if(t.getMessage().contains("Unable to resolve host")){
                        noInternet();
                    }else{
                        onFailed(t.getMessage());
                    }
                }else{
                    onFailed(t.getMessage());
                }
            }
        });
    }
}

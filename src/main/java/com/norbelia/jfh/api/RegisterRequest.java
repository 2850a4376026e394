/*
 * Sends the RegisterEvent as a single argument to the registerWithToken call, starting from the
 * constructor when a context is given. In this class, on a non-null body dismissLoader runs after
 * onSuccess or onFailed, and in onFailure it runs after the hook, so those hooks are called while
 * the loader is still showing. A flag of 1 gives onSuccess the response JSON. Any other flag gives
 * onFailed that same full JSON, not just the message. A null body and HTTP errors go to
 * promptError.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.interfaces.RegisterEvent;
import com.norbelia.jfh.pojo.RegisterCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RegisterRequest extends BaseLoader {
    public RegisterRequest(RegisterEvent registerEvent, Context context) {
        if(context != null){
            // This try/catch only covers what registerRequest throws synchronously while creating
            // the service and enqueuing; callback errors happen later, outside it.
            try {
                registerRequest(registerEvent, context);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void registerRequest(RegisterEvent registerEvent,final Context c) throws Exception{

        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, c);

        Call<RegisterCollection> call = service.registerWithToken(registerEvent);

        call.enqueue(new Callback<RegisterCollection>() {
            @Override
            public void onResponse(Call<RegisterCollection> call, Response<RegisterCollection> response) {

                if(response.isSuccessful()){

                    final RegisterCollection data = response.body();
                    if(data == null){
                        dismissLoader();
                        promptError("Bad Response") ;
                        return;
                    }
                    String data_string = new Gson().toJson(data);
                    // Only a flag of exactly 1 counts as success.
                    if(data.getSuccess() == 1){
                        onSuccess(data_string);
                    }else{
                        onFailed(data_string);
                    }
                    // The loader is dismissed only after the hook returns, so an exception thrown
                    // from either hook would skip this call.
                    dismissLoader();
                }else{
                    dismissLoader();
                    String errorMessage;
                    try {
                        errorMessage = response.errorBody().string();
                    } catch (IOException e) {
                        errorMessage = "Bad Response";
                    }
                    // HTTP errors are shown through promptError with the error body text, or with
                    // "Bad Response" if the body cannot be read.
                    promptError(errorMessage);
                }
            }

            @Override
            public void onFailure(Call<RegisterCollection> call, Throwable t) {

                // A host lookup error is reported as no internet; in this method the loader is closed last.
                if(t != null && t.getMessage() != null){
                    if(t.getMessage().contains("Unable to resolve host")){
                        noInternet();
                    }else{
                        promptError(t.getMessage());
                    }
                }else{
                    onFailed(t.getMessage());
                }
                dismissLoader();
            }
        });
    }
}

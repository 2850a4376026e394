/*
 * Fetches the current user's details through a parameterless call, started from the constructor
 * only when a context is given. The callback dismisses the loader before calling any hook. A
 * successful body with a flag other than 0 goes to onSuccess as re-serialized JSON. Failures are
 * split: a null body and HTTP errors go to promptError, while a flag of 0 and network failures go
 * to onFailed. Subclasses therefore need both hooks to see every failure.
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

public abstract class ProfileDetailApi extends BaseLoader {
    public ProfileDetailApi(Context context) {
        // A null context skips the request, so no loader is shown and no hook is called.
        if(context != null){
            getUserDetails(context);
        }
    }

    public void getUserDetails(final Context c){
        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, c);

        Call<RegisterCollection> call = service.getUserDetails();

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
                    dismissLoader();
                    // The whole RegisterCollection is re-encoded, and that JSON string is what
                    // onSuccess receives.
                    String data_member = new Gson().toJson(data);


                    // A flag of 0 passes only the server message to onFailed.
                    if(data.getSuccess() == 0){
                        onFailed(data.getMessage());
                        return;
                    }
                    onSuccess(data_member);
                }else{
                    dismissLoader();
                    try {
                        promptError(response.errorBody().string());
                    } catch (IOException e) {
                        // If the error body cannot be read, the fixed text "Bad Response" is shown
                        // through promptError.
                        promptError("Bad Response");
                    }
                }
            }

            @Override
            public void onFailure(Call<RegisterCollection> call, Throwable t) {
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

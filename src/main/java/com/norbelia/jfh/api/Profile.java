/*
 * Loads the current user's profile with a parameterless call as soon as the object is constructed.
 * Setup and enqueue are wrapped in a try/catch, so an exception while creating the service or
 * enqueuing is printed rather than thrown from the constructor. The asynchronous callbacks run
 * later, outside that try. Success passes the re-serialized RegisterCollection JSON to onSuccess,
 * and a flag of 0 gives onFailed the server message. HTTP errors pass the error body or the HTTP
 * status message, and unresolved-host failures go to noInternet.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.RegisterCollection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public abstract class Profile extends BaseLoader {
    public Profile(Context context) {
        getProfile(context);
    }

    public void getProfile(Context c){
        try {
            showLoader();
            Apis service = ServiceGenerator.createService(Apis.class, c);
            //this func has no params
            Call<RegisterCollection> call = service.getProfile();

            call.enqueue(new Callback<RegisterCollection>() {
                @Override
                public void onResponse(Call<RegisterCollection> call, Response<RegisterCollection> response) {


                    if (response.isSuccessful()) {
                        // The loader is dismissed before the body is inspected, so every
                        // successful HTTP response closes it whatever the flag says.
                        dismissLoader();
                        RegisterCollection data = response.body();
                        if(data == null){
                            dismissLoader();
                            onFailed("Bad Response");
                            return;
                        }
                        String responseBody = new Gson().toJson(data);
                        // A flag of 0 means failure; any other value sends the JSON to onSuccess.
                        if (data.getSuccess() == 0) {
                            onFailed(data.getMessage());
                        } else {
                            onSuccess(responseBody);
                        }


                    } else {
                        dismissLoader();
                        try {
                            onFailed(response.errorBody().string());
                        } catch (IOException e) {
                            // If the error body cannot be read, the HTTP status message from the
                            // response is used instead.
                            onFailed(response.message());
                        }
                    }

                }

                @Override
                public void onFailure(Call<RegisterCollection> call, Throwable t) {
                    dismissLoader();
                    // A host lookup error is reported as no internet; other failures go to onFailed.
                    if(t != null && t.getMessage() != null){
                        if(t.getMessage().contains("Unable to resolve host")){
                            noInternet();
                        } else {
                            onFailed(t.getMessage());
                        }
                    }else{
                        onFailed(t.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs a search for a user and reports the result through the BaseLoader hooks. The constructor
 * fires ApiRequest when a context is present. ApiRequest shows the loader, enqueues
 * postWithFormParamsSearchResults and returns before the reply arrives. HTTP failures and empty
 * bodies go to promptError, while a body whose success flag is not 1 goes to onFailed. On success
 * the whole body is passed on as a Gson JSON string.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.SesMemIntCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SearchApi extends BaseLoader {

    public SearchApi(String query, String userID, Context context) {

        // With a null context no request is made and none of the callbacks are ever reached.
        if (context != null)
            ApiRequest(query, userID, context);
    }

    public void ApiRequest(String query, String userId, Context context) {
        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, context);
        // Argument order differs from this method's parameters: userId is sent before query.
        Call<SesMemIntCollection> call = service.postWithFormParamsSearchResults(userId, query);

        call.enqueue(new Callback<SesMemIntCollection>() {
            @Override
            public void onResponse(Call<SesMemIntCollection> call, Response<SesMemIntCollection> response) {
                //check for a successful response code
                if (!response.isSuccessful()) {
                    dismissLoader();
                    String errorText;
                    try {
                        errorText = response.errorBody().string();
                    } catch (IOException e) {
                        // If the error body can't be read, the HTTP status message, such as "Not
                        // Found" for a 404, is shown instead.
                        errorText = response.message();
                    }
                    promptError(errorText);
                    return;
                }
                SesMemIntCollection temp = response.body();

                Gson gson = new Gson();
                // Serialized before the null check; Gson turns a null body into the string "null",
                // and that path returns before using it.
                String message = gson.toJson(temp);

                if (temp == null) {
                    dismissLoader();
                    promptError("Bad Response");
                    return;

                }

                dismissLoader();
                // Only an exact success value of 1 counts as success here; 0, 2 or any other value
                // is reported through onFailed with the server message.
                if (temp.getSuccess() == 1) {
                    // call callback method for success here

                    onSuccess(message);

                } else {
                    //call a callback method for error here
                    onFailed(temp.getMessage());

                }


            }



            @Override
            public void onFailure(Call<SesMemIntCollection> call, Throwable t) {

                dismissLoader();

                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // Only a message containing the resolver text maps to noInternet; every other
                // message is handed to onFailed unchanged.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }


            }
        });
    }


}

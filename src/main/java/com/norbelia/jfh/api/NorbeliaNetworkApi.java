/*
 * Looks up contacts for one number. The constructor calls callApi, which wraps the given string in
 * a Num object and sends it through the Apis service. The callback dismisses the loader, then
 * passes the re-serialized response JSON to onSuccess. If the body is null, onFailed gets "Bad
 * Response"; if the success flag is 0, onFailed gets the server message. HTTP errors pass the
 * error body text to onFailed, defaulting to "Bad Response", and unresolved-host failures go to
 * noInternet.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.interfaces.NorbeLiaContactCollection;
import com.norbelia.jfh.pojo.Num;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NorbeliaNetworkApi extends BaseLoader {
    public NorbeliaNetworkApi(Context context, String primary) {
        callApi(context,primary);
    }

     /**
      * callApi is package-private, so only classes in this package can re-run the lookup on an
      * existing instance; the constructor calls it once.
      */
     void callApi(Context c, String primary) {

        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, c);
        // The number is sent as a Num object whose no field holds it, rather than as a plain
        // string parameter.
        com.norbelia.jfh.pojo.Num num = new com.norbelia.jfh.pojo.Num();
        num.setNo(primary);
        Call<NorbeLiaContactCollection> call = service.norbeliaContacts(num);
        call.enqueue(new Callback<NorbeLiaContactCollection>() {
            @Override
            public void onResponse(Call<NorbeLiaContactCollection> call, Response<NorbeLiaContactCollection> response) {
                if (response.isSuccessful()) {
                    NorbeLiaContactCollection data_member = response.body();
                    if (data_member == null) {
                        dismissLoader();
                        onFailed("Bad Response") ;
                        return;
                    }
                    dismissLoader();

                    String data = new Gson().toJson(data_member);

                    // A flag of 0 is a failure; any other value is treated as success.
                    if (data_member.getSuccess() == 0) {
                        onFailed(data_member.getMessage());
                        return;
                    }
                    onSuccess(data);
                } else {
                    dismissLoader();
                    // This default ensures the single onFailed call below receives either the
                    // readable body text or this fallback.
                    String error = "Bad Response";
                    try {
                        error = response.errorBody().string();
                    } catch (IOException e) {
                        // keep the default message when the error body cannot be read
                    }
                    onFailed(error);

                }

            }

            @Override
            public void onFailure(Call<NorbeLiaContactCollection> call, Throwable t) {
                dismissLoader();
                // A host lookup error goes to noInternet; any other failure goes to onFailed.
                if (t != null && t.getMessage() != null) {
                    if (t.getMessage().contains("Unable to resolve host")) {
                        noInternet();
                    } else {
                        onFailed(t.getMessage());
                    }
                } else {
                    onFailed(t.getMessage());
                }
            }
        });
        return;
    }

}

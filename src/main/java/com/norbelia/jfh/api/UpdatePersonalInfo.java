/*
 * Sends edited profile fields to updatePersonalINfo and, when the server accepts them, stores the
 * returned user in Realm. The constructor saves the context in a field, because
 * updatePersonalRequest reads it from there. It then starts the request when the context is
 * non-null and prints any exception thrown. On a success flag of 1, the body's user is tagged with
 * the current session from SharedPreferenceManager and written with copyToRealmOrUpdate in an
 * asynchronous transaction. onSuccess is called with null without waiting for that write, and
 * other outcomes go to onFailed or, for host resolution errors, noInternet.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.interfaces.PersonalInfoEvent;
import com.norbelia.jfh.pojo.RegisterCollection;
import com.norbelia.jfh.pojo.RegisteredUser;

import java.io.IOException;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class UpdatePersonalInfo extends BaseLoader {
    /**
     * Held so updatePersonalRequest, which takes only the event, can build the service.
     */
    Context context;


    public UpdatePersonalInfo(PersonalInfoEvent personalInfoEvent, Context context) {
        // Assigned before the request starts, since updatePersonalRequest reads this field.
        this.context = context;
        if (context != null)
            try {
                updatePersonalRequest(personalInfoEvent);
            } catch (Exception e) {
                // An exception thrown while starting the request is only printed; no callback
                // fires for it.
                e.printStackTrace();
            }
    }

    public void updatePersonalRequest(PersonalInfoEvent personalInfoEvent) throws Exception {
        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, context);
        // Four event getters become the request fields in this order: name, city, designation,
        // organization.
        Call<RegisterCollection> call = service.updatePersonalINfo(personalInfoEvent.getName(), personalInfoEvent.getCity(), personalInfoEvent.getDesignation(), personalInfoEvent.getOrganization());

        call.enqueue(new Callback<RegisterCollection>() {
            @Override
            public void onResponse(Call<RegisterCollection> call, Response<RegisterCollection> response) {
                //check for a successful response code
                if (!response.isSuccessful()) {
                    dismissLoader();
                    String error;
                    try {
                        error = response.errorBody().string();
                    } catch (IOException e) {
                        // If the error body can't be read, the IOException message is reported
                        // instead.
                        error = e.getMessage();
                    }
                    onFailed(error);
                    return;
                }
                final RegisterCollection temp = response.body();

                if (temp == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }

                // Only 1 is success; any other value sends the server message to onFailed.
                if (temp.getSuccess() == 1) {
                    // store the updated user with the current session in realm
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RegisteredUser registeredUserClone = temp.getData();
                            // The body's user gets the session from SharedPreferenceManager before
                            // saving, so the stored record carries it.
                            registeredUserClone.setSession(SharedPreferenceManager.getSession());

                            // copyToRealmOrUpdate inserts or replaces the object by its primary
                            // key, so repeated updates overwrite one user record.
                            realm.copyToRealmOrUpdate(registeredUserClone);


                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {

                        }
                    });
                    realm.close();
                    // onSuccess is called with null right after the transaction is queued, not
                    // when it finishes, so callers get no data and can't assume the write is done.
                    onSuccess(null);
                } else
                    onFailed(temp.getMessage());
                // Unlike the error paths above, the success and application-failure paths dismiss
                // the loader after their callback.
                dismissLoader();


            }


            @Override
            public void onFailure(Call<RegisterCollection> call, Throwable t) {

                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                } else if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
                // The loader is dismissed last.
                dismissLoader();
            }
        });
    }


}

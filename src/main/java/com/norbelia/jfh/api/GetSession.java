/*
 * Fetches the session details for a member, stores the returned session, member and interviewer
 * objects in the default Realm, and then reports through the BaseLoader callbacks. The constructor
 * enqueues the request only when it is given a non-null context. The Realm write happens before
 * the success check. As a result, any objects present in data are stored even when the reply has
 * success 0. The loader is dismissed on every reply path before a callback runs.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.SingleSesMemInt;

import io.realm.Realm;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GetSession extends BaseLoader {

    public GetSession(String memberId, Context context) {
        if (context != null) {
            collectData(memberId, context);
        }
    }

    void collectData(String memberId, Context context) {
        showLoader();
        Apis client = ServiceGenerator.createService(Apis.class, context);
        Call<SingleSesMemInt> call = client.getSessionDetails(memberId);
        call.enqueue(new Callback<SingleSesMemInt>() {
            @Override
            public void onResponse(Call<SingleSesMemInt> call, Response<SingleSesMemInt> response) {
                // For a non-2xx status, the error body goes to onFailed. If reading it throws,
                // only the stack trace is printed and no callback runs, although the loader has
                // already been dismissed.
                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                SingleSesMemInt ssmi = response.body();

                // A successful status with an empty body is reported as Bad Response!.
                if (ssmi == null) {
                    dismissLoader();
                    onFailed("Bad Response!");
                    return;
                }

                // Cache the session, member and interviewer locally
                if (ssmi.getData() != null) {
                    // getDefaultInstance opens a reference to the default Realm on this thread,
                    // and the close after the transaction releases it.
                    Realm realm = Realm.getDefaultInstance();
                    // executeTransaction commits the writes as one unit. copyToRealmOrUpdate
                    // inserts each object or replaces the stored object with the same primary key,
                    // so fetching the same session twice updates it instead of adding a copy.
                    realm.executeTransaction(realm1 -> {
                        // Each part is written only when present, so a reply with no interviewer
                        // still stores its session and member.
                        if (ssmi.getData().getSession() != null) {
                            realm1.copyToRealmOrUpdate(ssmi.getData().getSession());
                        }
                        if (ssmi.getData().getMember() != null) {
                            realm1.copyToRealmOrUpdate(ssmi.getData().getMember());
                        }
                        if (ssmi.getData().getInterviewer() != null) {
                            realm1.copyToRealmOrUpdate(ssmi.getData().getInterviewer());
                        }

                    });
                    realm.close();
                }


                // The JSON still holds the whole reply, including the parts just written to Realm.
                String json = new Gson().toJson(ssmi);

                dismissLoader();
                // There are three outcomes. success 0 reports the server's message. A non-zero
                // value with data passes the JSON to onSuccess. A non-zero value without data
                // reports Data not found!.
                if (ssmi.getSuccess() == 0) {
                    onFailed(ssmi.getMessage());
                } else if (ssmi.getData() != null) {
                    onSuccess(json);
                } else {
                    onFailed("Data not found!");
                }
            }

            @Override
            public void onFailure(Call<SingleSesMemInt> call, Throwable t) {
                dismissLoader();
                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // A message that contains Unable to resolve host goes to noInternet. Any other
                // message goes to onFailed.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }
        });
    }
}

/*
 * Sends login credentials taken from a LoginEvent and, when the login succeeds, stores the session
 * locally. The request starts in the constructor, but only when a context is given. On success the
 * callback saves the Set-Cookie header to shared preferences and the returned user into Realm,
 * then calls onSuccess. Errors are routed to promptError, onFailed or noInternet. The cookie is
 * written before the Realm transaction and is cleared again if that transaction throws, so a
 * failed write leaves no stored cookie behind.
 */
package com.norbelia.jfh.api;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.interfaces.LoginEvent;
import com.norbelia.jfh.pojo.RegisterCollection;
import com.norbelia.jfh.pojo.RegisteredUser;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Calls login API.
 */

public abstract class LoginRequest extends BaseLoader{
    public LoginRequest(LoginEvent loginEvent, Context context) {
        // With a null context nothing happens at all: no loader is shown, no request is sent and
        // no hook is ever called.
        if(context != null){
            loginRequest(loginEvent, context);
        }
    }

    public void loginRequest(LoginEvent loginEvent, Context c){

        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, c);
        // The username, passcode, country code and token fields are read straight from the event
        // and passed as four separate arguments.
        Call<RegisterCollection> call = service.login_encc(loginEvent.username, loginEvent.passcode,loginEvent.countrycode, loginEvent.token);

        call.enqueue(new Callback<RegisterCollection>() {
            @Override
            public void onResponse(Call<RegisterCollection> call, Response<RegisterCollection> response) {

                if(response.isSuccessful()){

                    final RegisterCollection data = response.body();
                    // The body is serialized and logged before the null check. Gson turns a null
                    // body into the text "null", so this line does not throw on an empty response.
                    String json = new Gson().toJson(data);
                    Log.d("login", json);
                    // empty response
                    if(data == null){
                        dismissLoader();
                        promptError("Bad Response") ;
                        return;
                    }
                    dismissLoader();
                    //if login is successful :
                    if(data.getSuccess() == 1){


                        // The session cookie from the response header is saved under the key
                        // "cookie". If the header is absent, the value written is null.
                        SharedPreferenceManager.write("cookie", response.headers().get("Set-Cookie"));

                        Realm mRealm = Realm.getDefaultInstance();
                        // Any transaction already open on this thread's instance is cancelled
                        // first, because Realm's executeTransaction cannot begin while another
                        // transaction is active.
                        if (mRealm.isInTransaction())
                            mRealm.cancelTransaction();
                        try {
                            mRealm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // This will create the user in Realm or, if it already exists, it will
                                    // be updated.
                                    RegisteredUser user = data.getData();
                                    // The same Set-Cookie value is also stored on the user record,
                                    // so the preference and the Realm copy hold one session value.
                                    user.setSession(response.headers().get("Set-Cookie"));
                                    realm.copyToRealmOrUpdate(user);


                                }
                            });
                        } catch (Exception ex) {
                            // A failed write is logged and reported as a failed login, and the
                            // cookie written above is cleared.
                            ex.printStackTrace();
                            mRealm.close();
                            SharedPreferenceManager.write("cookie", "");
                            promptError("Login failed, Please try again!");
                            return;
                        }

                        // The instance from getDefaultInstance is closed on both the failure and
                        // the success path. Only after a successful write does onSuccess get the
                        // server message.
                        mRealm.close();


                        onSuccess(data.getMessage());
                        return;
                    }
                    // A success flag other than 1 sends the whole response JSON, not just the
                    // message, to onFailed, so the subclass must parse it.
                    onFailed(json);
                    return;
                }else{
                    dismissLoader();
                    try {
                        // HTTP errors go to promptError rather than onFailed. When the error body
                        // cannot be read, the HTTP status message is used as the fallback.
                        promptError(response.errorBody().string());
                    } catch (IOException e) {
                        promptError(response.message());
                    }

                }

            }

            @Override
            public void onFailure(Call<RegisterCollection> call, Throwable t) {
                dismissLoader();
                if(t != null && t.getMessage() != null){
                    if(t.getMessage().contains("Unable to resolve host")){
                        noInternet();
                    }else{
                        // Here a non-host failure goes to promptError; only the branch without a
                        // message uses onFailed.
                        promptError(t.getMessage());
                    }
                }else{
                    onFailed(t.getMessage());
                }

            }
        });
    }
}

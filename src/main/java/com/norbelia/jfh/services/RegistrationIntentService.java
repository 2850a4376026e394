/*
 * Token registration runs on the IntentService worker thread. onHandleIntent fetches an InstanceID
 * token for the configured sender id, hands it to SendToken, then subscribes it to each topic. It
 * records success in the "send_token_gcm" preference only if every step returned without an
 * exception. The completion broadcast goes out on both paths, so listeners have to read that flag
 * to learn the outcome.
 */
package com.norbelia.jfh.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.api.SendTokenToServerApi;

import java.io.IOException;

/**
 * Fetches the GCM token, sends it to the server, subscribes to the notification
 * topics and broadcasts when registration is done.
 */
public class RegistrationIntentService extends IntentService implements Constants {

    private static final String TAG = "RegIntentService";

    private static final String[] TOPICS = {"norbelia_token_for_notification"};

    public RegistrationIntentService() {
        super(TAG);
        // Initialised in the constructor so the preference writes in onHandleIntent have a ready
        // manager.
        SharedPreferenceManager.init(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on the network, which is acceptable because onHandleIntent runs off
            // the main thread.
            final String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
            Log.i(TAG, "GCM Registration Token: " + token);
            // The stored flag below does not depend on SendToken's callbacks, which only log
            // success or failure.
            new SendToken(token, getApplicationContext());
            subscribeTopics(token);

            // Remember that the token has been sent to the server.
            SharedPreferenceManager.write("send_token_gcm", true);
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            // Mark the token as not sent.
            SharedPreferenceManager.write("send_token_gcm", false);
        }
        // Notify that registration has completed.
        Intent registrationComplete = new Intent("registration_token_complete");
        // Sent after both success and failure, because it sits outside the try.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            // Each topic is prefixed with "/topics/"; an IOException from subscribe reaches the
            // catch in onHandleIntent, which stores false.
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

    private class SendToken extends SendTokenToServerApi {

        SendToken(String token, Context applicationContext) {
            super(token, applicationContext);
        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void onSuccess(String response) {
            Log.d("token_send", " succeess");
        }

        @Override
        public void onFailed(String message) {
            Log.d("token_send", " failed");
        }

        @Override
        public void promptError(String message) {

        }

        @Override
        public void noInternet() {

        }
    }
}

/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessagingService),
 * written for this project from its callers. The push service needs Google Play services; here a
 * message arrives as a start intent whose extras are the message (as FCM delivers it), and is handed
 * to onMessageReceived on a worker thread; a start intent with the NEW_TOKEN action hands its "token"
 * extra to onNewToken, as FCM does when it issues a token.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final Bundle extras = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        new Thread(() -> {
            try {
                if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) onNewToken(extras.getString("token"));
                else onMessageReceived(new RemoteMessage(extras));
            } finally {
                stopSelf(startId);
            }
        }, "FirebaseMessagingService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

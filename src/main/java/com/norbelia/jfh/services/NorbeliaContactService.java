/*
 * Keeps a count of device contacts and queues GetNorbeliaContactJob when that count changes.
 * onCreate records the starting count and registers a ContentObserver on the contacts URI. Each
 * change notification recounts through getContactCount, queues the job in the background if the
 * count differs, and stores the new count for the next comparison. onDestroy unregisters the
 * observer, and START_STICKY asks the system to recreate the service if it is killed.
 */
package com.norbelia.jfh.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.norbelia.jfh.App;
import com.norbelia.jfh.R;

/**
 * Sticky service that watches the device contacts and queues GetNorbeliaContactJob whenever the
 * number of contacts changes.
 */
public class NorbeliaContactService extends Service {
    private final String TAG=getClass().getName();
    /**
     * Last known contact count; only the observer updates it after onCreate.
     */
    private int mContactCount;

    @Override
    public void onCreate() {
        super.onCreate();
        mContactCount=getContactCount();
        Log.d(TAG,""+mContactCount);
        try{
           // notifyForDescendants is true, so changes under any individual contact URI also
           // trigger the observer.
           getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,mObserver);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * From Android O on, creates a channel with IMPORTANCE_NONE and promotes the service to the
     * foreground with notification id 2; on older versions it does nothing.
     */
    private void startMyOwnForeground() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "com.norbelia.jfh";
            String channelName = "Norbelia Contact Service";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.YELLOW);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
            Notification notification =
                    new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                            .setOngoing(true)
                            .setSmallIcon(R.mipmap.appicon)
                            .setContentTitle("NorbeLia")
                            .setPriority(NotificationManager.IMPORTANCE_MIN)
                            .setCategory(Notification.CATEGORY_SERVICE)
                            .build();
            startForeground(2, notification);
        }
    }


    /**
     * The Handler is created while the service object is constructed, so onChange runs on that
     * thread's looper, normally the main thread.
     */
    private ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int currentContactCount=getContactCount();
            // Only count changes trigger a job: with 120 contacts, adding one gives 121 and queues
            // it, while editing a name keeps 121 and does nothing.
            if(currentContactCount!=mContactCount){
                try{
                Log.d(TAG,"contact job started");
                App.getInstance().getJobManager().addJobInBackground(new GetNorbeliaContactJob());}
                catch (Exception e){
                    e.printStackTrace();
                }

            }
            // remember the current count for the next change

            mContactCount = currentContactCount;


        }
    };
    /**
     * Queries every contact row with no projection just to read the count; a null cursor or any
     * exception yields 0, and the finally block closes the cursor in every case.
     */
    private int getContactCount() {
        // Run query
        Cursor cursor = null;
        try {
            Uri uri = ContactsContract.Contacts.CONTENT_URI;

            cursor =  getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                return cursor.getCount();
            } else {
                return 0;
            }
        } catch (Exception ignore) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
        getContentResolver().unregisterContentObserver(mObserver);}
        catch (Exception e){
            e.printStackTrace();
        }
    }
}

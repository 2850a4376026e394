/*
 * Turns Firebase Cloud Messaging data messages into system notifications. onMessageReceived passes
 * any message with a non-empty data map to showNotification, which picks a builder method from the
 * "fcm_code" data value. Most builders post at once, but code "2" first fetches the session
 * through GetSessionDetails, whose onSuccess parses the reply and calls showNewVideoAlert; that
 * method writes the payload to Realm and posts only after Glide has loaded the thumbnail. Each
 * builder posts under a fixed notification id, and showNewNotification and showNewVideoAlert share
 * id 2, so each new post replaces the previous one with that id. The service also stores refreshed
 * tokens and schedules its own restart when its task is removed.
 */
package com.norbelia.jfh;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.adapro.Member;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.api.GetSession;
import com.norbelia.jfh.interfaces.DrawerContent;
import com.norbelia.jfh.pojo.SesMemInt;
import com.norbelia.jfh.pojo.SingleSesMemInt;

import io.realm.Realm;

import java.util.concurrent.ExecutionException;

public class NotificationService extends FirebaseMessagingService implements Constants {
    /**
     * Fully qualified runtime class name, used as the log tag in the fcm_code dispatch.
     */
    final String TAG=this.getClass().getName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            System.out.print("notifies arrived");
            // Only messages whose data map has at least one key are handled. Any exception thrown
            // while building a notification, including one from a missing "fcm_code", is caught
            // below and printed, so nothing is posted for that message.
            if(remoteMessage.getData()!=null && remoteMessage.getData().size()>0) {
                showNotification(remoteMessage);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        // Each refreshed token overwrites the value stored under the "token" key. The helper is
        // initialised with this service first, so the write does not depend on setup done
        // elsewhere.
        SharedPreferenceManager.init(this);
        SharedPreferenceManager.write("token", token);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        //restart the service
        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        // setPackage limits the restart intent to this app's own package.
        restartService.setPackage(getPackageName());
        // FLAG_ONE_SHOT lets this pending intent be sent only once. Request code 1 keeps it apart
        // from other service pending intents with an equal intent.
        PendingIntent restartServicePI = PendingIntent.getService(
                getApplicationContext(), 1, restartService,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts time since boot and does not wake the device. The restart
        // therefore fires about 500 ms after removal, or later if the device is asleep.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 500, restartServicePI);
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Posts notification id 4, which opens DrawerContentActivity on myfeedback. The data field
     * "message" is used as both the collapsed text and the title of the expanded custom view.
     */
    public void showSkillFeedNoti(RemoteMessage remoteMessage){
        Intent drawerintent=new Intent(getApplicationContext() ,DrawerContentActivity.class);
        drawerintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        drawerintent.putExtra("drawer_content",DrawerContent.myfeedback);

        TaskStackBuilder taskStackBuilder=TaskStackBuilder.create(this);
        // addParentStack adds the parent activities declared in the manifest, so Back from the
        // opened screen goes to them instead of leaving the app.
        taskStackBuilder.addParentStack(DrawerContentActivity.class);
        taskStackBuilder.addNextIntent(drawerintent);

        RemoteViews remoteView=new RemoteViews(getPackageName(), R.layout.doassessmentnotilayout);
        remoteView.setTextViewText(R.id.jnl_tvtitle,remoteMessage.getData().get("message"));

        // Casting the current millisecond to int keeps only its low 32 bits, so the result may be
        // negative. The value differs on each call, which gives every post its own pending intent
        // instead of one shared intent whose extras FLAG_UPDATE_CURRENT would overwrite.
        PendingIntent notificationPendingIntent = taskStackBuilder.getPendingIntent((int)System.currentTimeMillis(),PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel whose id already exists keeps the
        // importance and other settings the user has changed, so repeating the call on each post
        // changes little.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("NorbeLia", "NorbeLia", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder= new NotificationCompat.Builder(this, "NorbeLia")
                .setAutoCancel(true)
                .setContentTitle("NorbeLia")
                .setContentText(remoteMessage.getData().get("message"))
                .setSmallIcon(R.mipmap.appicon)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCustomBigContentView(remoteView)
                .setContentIntent(notificationPendingIntent);

        // Because the id is fixed at 4, a new feedback post replaces the previous one instead of
        // stacking.
        notificationManager.notify(4,builder.build());
    }

    /**
     * Posts notification id 3, which opens DrawerContentActivity on balancereport. The title and
     * body come from the message's notification block, not from the data map. If that block is
     * absent, getNotification() returns null, the call throws, and onMessageReceived catches the
     * exception, so nothing is posted.
     */
    public void showdoAssessmentPleaseNoti(RemoteMessage remoteMessage){
        Intent drawerintent=new Intent(this ,DrawerContentActivity.class);
        drawerintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        drawerintent.putExtra("drawer_content",DrawerContent.balancereport);

        TaskStackBuilder taskStackBuilder=TaskStackBuilder.create(this);
        taskStackBuilder.addParentStack(DrawerContentActivity.class);
        taskStackBuilder.addNextIntent(drawerintent);

        RemoteViews remoteView=new RemoteViews(getPackageName(), R.layout.doassessmentnotilayout);
        remoteView.setTextViewText(R.id.jnl_tvtitle,remoteMessage.getNotification().getTitle());

        // With request code 0 and FLAG_UPDATE_CURRENT, an existing pending intent that matches
        // this one has its extras updated instead of a new pending intent being made.
        PendingIntent notificationPendingIntent = taskStackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("NorbeLia", "NorbeLia", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder= new NotificationCompat.Builder(this, "NorbeLia")
                .setAutoCancel(true)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setSmallIcon(R.mipmap.appicon)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCustomBigContentView(remoteView)
                .setContentIntent(notificationPendingIntent);

        // The constructor binds the style to the builder, and setStyle sets it again. The body
        // appears only in the style's summary line, because this builder sets no content text.
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(builder);
        inboxStyle.setBigContentTitle(remoteMessage.getNotification().getTitle()).setSummaryText(remoteMessage.getNotification().getBody());
        builder.setStyle(inboxStyle);
        notificationManager.notify(3,builder.build());
    }


    /**
     * Switches on the "fcm_code" data value and ignores unknown codes. A missing code makes the
     * String switch throw NullPointerException, which the throws clause passes up to
     * onMessageReceived.
     */
    private void showNotification(RemoteMessage remoteMessage) throws Exception{
        switch (remoteMessage.getData().get("fcm_code")){
            case "1":
                showInsertJournalNoti(remoteMessage);
                break;
            // For code 2 the "message" field holds a session id, not display text. The
            // notification for this code is posted later from GetSessionDetails.onSuccess.
            case "2":
                String sesid=remoteMessage.getData().get("message");
                new GetSessionDetails(sesid,getApplicationContext());
                break;
            case "3":
                showdoAssessmentPleaseNoti(remoteMessage);
                break;
            case "4":
                Log.d(TAG,"skill notifies arrived");
                showSkillFeedNoti(remoteMessage);
                break;
            // Codes "5" and "1" both post through showInsertJournalNoti.
            case "5":
                Log.d(TAG,"skill notifies arrived");
                showInsertJournalNoti(remoteMessage);
                break;
            // Code 501 carries every display field in the data map, so no fetch is needed for it.
            case "501":
                Log.d(TAG,"NEW_NOTIFICATION");
                showNewNotification(remoteMessage);
                break;
            default:
                break;
        }
    }
    /**
     * Builds the code 501 notification from data fields alone, with no server call and no Realm
     * write. It blocks until Glide has downloaded the image, so it must run off the main thread,
     * as FCM's onMessageReceived does.
     */
    public void showNewNotification(RemoteMessage rm){
        try {
            String topic=rm.getData().get("title");
            String place=rm.getData().get("place");
            String name=rm.getData().get("mName");
            String description=rm.getData().get("des");
            String fromts=rm.getData().get("fromTS");
            String toTS=rm.getData().get("toTS");
            String sessionid=rm.getData().get("sessionid");
            String imgurl=rm.getData().get("img");

            // Only the session id reaches FinalActivity. The other fields are used solely for the
            // notification layout.
            Intent videoPlayerIntent=new Intent(this,FinalActivity.class);
            videoPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            videoPlayerIntent.putExtra("sessionid",sessionid);
            TaskStackBuilder taskStackBuilder=TaskStackBuilder.create(this);
            RemoteViews remoteView=new RemoteViews(getPackageName(), R.layout.notificationlayout);
            Utils utils=new Utils();
            remoteView.setTextViewText(R.id.nl_tvtopic, topic);
            remoteView.setTextViewText(R.id.nl_tvtitle, "New NorbeLia Video");
            remoteView.setTextViewText(R.id.nl_tvplace, place);
            // The name and "des" fields are joined only when the name is non-empty: mName "X" with
            // des "Y" gives "X, Y". An empty or missing name blanks the line even when des is
            // present.
            remoteView.setTextViewText(R.id.nl_tvname,!TextUtils.isEmpty(name)?name+", "+description:"");

            // Each timestamp string goes through Utils.getYear, and the pair is shown as "[from -
            // to]".
            remoteView.setTextViewText(R.id.nl_tvtime, "["+ utils.getYear(fromts)+" - "+utils.getYear(toTS)+"]");
            // get() waits for the download at the image's original size. A failed load surfaces as
            // ExecutionException and an interrupted wait as InterruptedException; both are caught
            // below, and then no notification is posted.
            Bitmap resource = Glide.with(getApplicationContext())
                    .load(imgurl)
                    .asBitmap()
                    .into(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).get();
            remoteView.setImageViewBitmap(R.id.nl_ivthumb,resource);
            taskStackBuilder.addParentStack(FinalActivity.class);
            taskStackBuilder.addNextIntent(videoPlayerIntent);
            // With request code 0 and FLAG_UPDATE_CURRENT, a later video post updates the
            // sessionid extra of the earlier matching pending intent.
            PendingIntent notificationPendingIntent = taskStackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                // The video channel is separate from the "NorbeLia" channel, so users can mute
                // new-video alerts independently; its lights and colour only take effect when the
                // channel is first created.
                NotificationChannel notificationChannel = new NotificationChannel("New NorbeLia Video", "New NorbeLia Video", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "New NorbeLia Video")
                        .setAutoCancel(true)
                        .setContentTitle("New NorbeLia Video")
                        .setContentText(topic)
                        .setSmallIcon(R.mipmap.appicon)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setCustomBigContentView(remoteView)
                        .setContentIntent(notificationPendingIntent);
                // Id 2 is also used by showNewVideoAlert, so a video alert from either path
                // replaces the other.
                notificationManager.notify(2, builder.build());
            }else{
                // Below Android O, NotificationCompat ignores the channel id, which is why no
                // channel is created on this path.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "New NorbeLia Video")
                        .setAutoCancel(true)
                        .setContentTitle("New NorbeLia Video")
                        .setContentText(topic)
                        .setSmallIcon(R.mipmap.appicon)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setCustomBigContentView(remoteView)
                        .setContentIntent(notificationPendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(2, builder.build());
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts notification id 1 for codes 1 and 5, using the data "message" text. It opens
     * DrawerContentActivity on balancereport.
     */
    public void showInsertJournalNoti(RemoteMessage remoteMessage){
        Intent drawerintent=new Intent(this ,DrawerContentActivity.class);
        drawerintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        drawerintent.putExtra("drawer_content",DrawerContent.balancereport);

        TaskStackBuilder taskStackBuilder=TaskStackBuilder.create(this);
        taskStackBuilder.addParentStack(DrawerContentActivity.class);
        taskStackBuilder.addNextIntent(drawerintent);

        RemoteViews remoteView=new RemoteViews(getPackageName(), R.layout.doassessmentnotilayout);
        remoteView.setTextViewText(R.id.jnl_tvtitle,remoteMessage.getData().get("message"));

        // This pending intent is built from drawerintent alone, so a tap opens that activity with
        // its own flags and no parent stack.
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, 0, drawerintent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            notificationManager.createNotificationChannel(new NotificationChannel("NorbeLia", "NorbeLia", NotificationManager.IMPORTANCE_HIGH));
        }
        // DEFAULT_ALL adds the default lights to the sound and vibration the other builders use.
        NotificationCompat.Builder builder= new NotificationCompat.Builder(this, "NorbeLia")
                .setAutoCancel(true)
                .setContentTitle("NorbeLia")
                .setContentText(remoteMessage.getData().get("message"))
                .setSmallIcon(R.mipmap.appicon)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCustomBigContentView(remoteView)
                .setContentIntent(notificationPendingIntent);
        // The summary repeats the message, so the text stays visible when the notification is
        // expanded.
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(builder);
        inboxStyle.setBigContentTitle("NorbeLia").setSummaryText(remoteMessage.getData().get("message"));
        builder.setStyle(inboxStyle);
        // The fixed id 1 means each new post replaces the previous one.
        notificationManager.notify(1,builder.build());
    }

    /**
     * Handles code 2 after the session has been fetched. It upserts the session, member and
     * interviewer into the default Realm and fills the video layout from them. It then loads the
     * thumbnail asynchronously and posts id 2 only when the bitmap is ready. A null payload or a
     * null session writes and posts nothing, but the Realm is still opened and closed.
     */
    public void showNewVideoAlert(SesMemInt sesMemInt) throws Exception{
        Intent videoPlayerIntent=new Intent(this,FinalActivity.class);
        videoPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // These locals are final because the Glide callback reads them later.
        final TaskStackBuilder taskStackBuilder=TaskStackBuilder.create(this);
        taskStackBuilder.addParentStack(FinalActivity.class);
        taskStackBuilder.addNextIntent(videoPlayerIntent);

        // The default Realm instance opened here is closed when this method returns.
        final Realm realm=Realm.getDefaultInstance();
        try {
        if(sesMemInt!=null && sesMemInt.getSession()!=null){
            // The extra is placed on the Intent object already handed to taskStackBuilder. The
            // pending intent is created later, inside the Glide callback.
            videoPlayerIntent.putExtra("sessionid",sesMemInt.getSession().getSessionid());
            // executeTransaction commits the block as one write and cancels it if the block
            // throws. copyToRealmOrUpdate inserts each object or overwrites it by primary key, so
            // a repeated push for the same session updates the stored rows instead of duplicating
            // them.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Inside the transaction, the realm parameter shadows the outer variable.
                    Session session=sesMemInt.getSession();
                    if(session!=null){
                        realm.copyToRealmOrUpdate(session);
                    }
                    Member member=sesMemInt.getMember();
                    if(member!=null){
                        realm.copyToRealmOrUpdate(member);
                    }
                    Member interviewer=sesMemInt.getInterviewer();
                    if(interviewer!=null){
                        realm.copyToRealmOrUpdate(interviewer);
                    }
                }
            });
            // The layout is final so that onResourceReady can add the thumbnail to it after this
            // method has filled in the text fields.
            final RemoteViews remoteView=new RemoteViews(getPackageName(), R.layout.notificationlayout);
            Session session=sesMemInt.getSession();
            Member member=sesMemInt.getMember();
            Utils utils=new Utils();
            // Assumes the session has a topic; a null topic throws here, after the Realm write has
            // already committed, and the exception propagates to onSuccess, which only prints it.
            // A payload without a member leaves the name line empty.
            remoteView.setTextViewText(R.id.nl_tvtopic, session.getTopic().toString());
            remoteView.setTextViewText(R.id.nl_tvtitle, "New NorbeLia Video");
            remoteView.setTextViewText(R.id.nl_tvplace, session.getPlace());
            // The designation comes from the session, not the member: a member named "X" with
            // session designation "Y" gives "X, Y".
            remoteView.setTextViewText(R.id.nl_tvname,member!=null && member.getName()!=null ? member.getName()+", "+session.getDesignation() : "");

            remoteView.setTextViewText(R.id.nl_tvtime, "["+ utils.getYear(session.getFrom_ts())+" - "+utils.getYear(session.getTo_ts())+"]");
            try{

                Glide.with(this)
                        .load("http://cdn.videohost.example/pages/"+session.getSessionid()+"/"+session.getThumbfile())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            // The notification is built and posted only here, so it appears only
                            // if the thumbnail loads. The callback reads only the payload objects
                            // passed in, because the Realm may already be closed when it runs.
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                try{
                                    remoteView.setImageViewBitmap(R.id.nl_ivthumb,resource);
                                    PendingIntent notificationPendingIntent = taskStackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
                                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                                        NotificationChannel notificationChannel = new NotificationChannel("New NorbeLia Video", "New NorbeLia Video", NotificationManager.IMPORTANCE_HIGH);
                                        // Creating a channel that already exists still updates its
                                        // name and description, so the description follows the
                                        // newest topic.
                                        notificationChannel.setDescription(sesMemInt.getSession().getTopic());
                                        notificationChannel.enableLights(true);
                                        notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
                                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        notificationManager.createNotificationChannel(notificationChannel);
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(NotificationService.this, "New NorbeLia Video")
                                                .setAutoCancel(true)
                                                .setContentTitle("New NorbeLia Video")
                                                .setContentText(sesMemInt.getSession().getTopic())
                                                .setSmallIcon(R.mipmap.appicon)
                                                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                                                .setPriority(Notification.PRIORITY_HIGH)
                                                .setCustomBigContentView(remoteView)
                                                .setContentIntent(notificationPendingIntent);
                                        // Shared id 2 means this post replaces any earlier video
                                        // alert.
                                        notificationManager.notify(2, builder.build());
                                    }else{
                                        // Below Android O the channel id is ignored, so no channel
                                        // is created here.
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(NotificationService.this, "New NorbeLia Video")
                                                .setAutoCancel(true)
                                                .setContentTitle("New NorbeLia Video")
                                                .setContentText(sesMemInt.getSession().getTopic())
                                                .setSmallIcon(R.mipmap.appicon)
                                                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                                                .setPriority(Notification.PRIORITY_HIGH)
                                                .setCustomBigContentView(remoteView)
                                                .setContentIntent(notificationPendingIntent);
                                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        notificationManager.notify(2, builder.build());
                                    }
                                }catch (Exception e){
                                    // A failure while building or posting is printed, and the load
                                    // is not retried.
                                    e.printStackTrace();
                                }
                            }
                        });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        } finally {
            // The finally block closes the Realm on every path, including when the topic throws.
            realm.close();
        }
    }

    /**
     * A non-static inner subclass, so that onSuccess can call showNewVideoAlert on the enclosing
     * service. showNotification only constructs it with the session id and the application
     * context.
     */
    class GetSessionDetails extends GetSession {

        public GetSessionDetails(String param, Context context) {
            super(param, context);
        }

        @Override
        public void onSuccess(String response) {
            try{
                // A reply that Gson cannot parse throws and ends in the catch below. A null data
                // object is caught by showNewVideoAlert's null check. In both cases no
                // notification is posted.
                SingleSesMemInt singleSesMemInt=new Gson().fromJson(response,SingleSesMemInt.class );
                showNewVideoAlert(singleSesMemInt.getData());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * The failure, no-network and error callbacks and both loader hooks do nothing, so a
         * failed fetch neither posts nor shows anything.
         */
        @Override
        public void onFailed(String response) {
        }

        @Override
        public void noInternet() {

        }

        @Override
        public void promptError(String response) {

        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }
    }
}

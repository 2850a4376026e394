/*
 * A persistent job that, given a session id, fetches that session's details and posts a "new
 * video" notification. onRun restores the context and starts GetSessionDetails, whose onSuccess
 * parses the body with Gson into SingleSesMemInt and hands its payload to showNewVideoAlert. That
 * method saves the session, member and interviewer to Realm, fills a custom RemoteViews layout
 * from the session, and loads a thumbnail with Glide. The notification is posted only once the
 * bitmap arrives. The failure callbacks do nothing, and any throwable thrown from onRun makes the
 * job run again.
 */
package com.norbelia.jfh.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.norbelia.jfh.HomeActivity;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.adapro.Member;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.api.GetSession;
import com.norbelia.jfh.pojo.SesMemInt;
import com.norbelia.jfh.pojo.SingleSesMemInt;

import io.realm.Realm;

public class NewVideoPush extends Job implements Constants {

    String sessionid;
    /**
     * Transient, so it is not stored with the persisted job; only sessionid survives, and onRun
     * sets a fresh context before anything uses it.
     */
    transient Context context;

    protected NewVideoPush(String sessionid, final Context context) {
        // Priority 2 and the shared group "newvideopush" make jobs in this group run one at a
        // time, and persistence keeps queued jobs across process restarts.
        super(new Params(2)
                .requireNetwork()
                .addTags("newvideopush_job")
                .setGroupId("newvideopush")
                .setPersistent(true));
        this.sessionid = sessionid;
        this.context=context;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // Needed because a job rebuilt from storage has a null context, since the field is
        // transient.
        context = getApplicationContext();
/*Here getting session, member and interviewer details*/
        new GetSessionDetails(sessionid,context);
    }

    class GetSessionDetails extends GetSession {

        public GetSessionDetails(String sessionId, Context context) {
            super(sessionId, context);
        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void onSuccess(String response) {
            /*Showing a notification*/
            try {
                // A malformed body, or any exception thrown later by showNewVideoAlert, is caught
                // and only printed, so no notification is shown and the job is not rerun.
                SingleSesMemInt ssmi = new Gson().fromJson(response, SingleSesMemInt.class);
                showNewVideoAlert(ssmi.getData());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        @Override
        public void onFailed(String message) {

        }

        @Override
        public void promptError(String message) {

        }

        @Override
        public void noInternet() {

        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Whatever the throwable is, the queue is asked to run the job again.
        return RetryConstraint
                .RETRY;
    }

    public void showNewVideoAlert(final SesMemInt sesMemInt) throws Exception {
        // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity to the front and delivers the
        // intent to it instead of stacking a new copy; the "where" and "sessionid" extras travel
        // with it.
        final Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("where", "member_profile");
        final Realm defaultInstance = Realm.getDefaultInstance();
        // A missing payload or session exits before any Realm write; the Realm instance opened
        // above is closed on this path.
        if (sesMemInt == null || sesMemInt.getSession() == null) {
            defaultInstance.close();
            return;
        }
        intent.putExtra("sessionid", sesMemInt.getSession().getSessionid());
        // copyToRealmOrUpdate upserts by primary key, so a repeated push for the same session
        // overwrites the stored rows rather than adding duplicates; a null member or interviewer
        // is just skipped.
        defaultInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Session s = sesMemInt.getSession();
                if (s != null)
                    realm.copyToRealmOrUpdate(s);
                Member m = sesMemInt.getMember();
                if (m != null)
                    realm.copyToRealmOrUpdate(m);
                Member i = sesMemInt.getInterviewer();
                if (i != null)
                    realm.copyToRealmOrUpdate(i);
            }
        });
        // Realm is closed before the notification is built; the code below reads the plain
        // sesMemInt objects, not Realm-managed copies.
        defaultInstance.close();


        final RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notificationlayout);
        final Session session = sesMemInt.getSession();
        Member member = sesMemInt.getMember();
        Utils utils = new Utils();

        // A null topic throws here, and the exception ends in onSuccess's catch, so no
        // notification is posted.
        contentView.setTextViewText(R.id.nl_tvtopic, session.getTopic().toString());


        contentView.setTextViewText(R.id.nl_tvtitle,"New NorbeLia Video");
        contentView.setTextViewText(R.id.nl_tvplace, session.getPlace());
        // The name line is blank when the member or the member name is null.
        contentView.setTextViewText(R.id.nl_tvname, member != null && member.getName() != null ? (member.getName() + ", " + session.getDesignation()) : "");
        // Only the year part of each timestamp is shown, in the form "[from - to]".
        contentView.setTextViewText(R.id.nl_tvtime, "[" + utils.getYear(session.getFrom_ts()) + " - " + utils.getYear(session.getTo_ts()) + "]");
        try {
            // Glide loads the thumbnail asynchronously, and the notification is built only in
            // onResourceReady; no failure handler is overridden here, so a failed image load posts
            // nothing.
            Glide.with(context)
                    .load("http://cdn.videoportal.example/pages/" + session.getSessionid() + "/" + session.getThumbfile())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            contentView.setImageViewBitmap(R.id.nl_ivthumb, resource);
                            // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of the
                            // pending intent from the previous alert, so the live notification
                            // opens the newest sessionid.
                            final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                                    .setAutoCancel(true)
                                    .setContentTitle("New NorbeLia Video")
                                    .setContentText(sesMemInt.getSession().getTopic())
                                    .setSmallIcon(R.mipmap.appicon)
                                    .setDefaults(Notification.DEFAULT_ALL)
                                    .setPriority(Notification.PRIORITY_HIGH)
                                    .setCustomBigContentView(contentView)
                                    .setContentIntent(resultPendingIntent);
                            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Fixed id 2, so each new video alert replaces the previous one
                            // instead of adding another.
                            notificationManager.notify(2, builder.build());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}

/*
 * onRun takes the shared JobManager and the database, then starts GetlifepageContacts with the
 * joined string. On success, the JSON is parsed into a NorbeLiaContactCollection and its list is
 * copied into an array, which a background AsyncTask inserts into the contact DAO. On a reported
 * failure or no connection, a new job is queued with the attempt counter one higher. Retries go
 * through these new delayed jobs, not through the queue's rerun mechanism.
 */
package com.norbelia.jfh.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.Gson;
import com.norbelia.jfh.App;
import com.norbelia.jfh.api.NorbeliaNetworkApi;
import com.norbelia.jfh.db.AppDatabase;
import com.norbelia.jfh.db.contacts.NorbeliaContactEntity;
import com.norbelia.jfh.interfaces.NorbeLiaContactCollection;

import java.util.List;

/**
 * Persistent job that fetches the user's NorbeLia contacts and stores them locally; jobs in the
 * "contacts" group run one at a time.
 */
public class SendContactJob extends Job{
    /**
     * The runtime class name, used as the log tag for the raw response.
     */
    final String TAG=getClass().getName();
    /**
     * Passed unchanged to NorbeliaNetworkApi and stored with the persisted job.
     */
    String joined;
    JobManager jobManager;
    AppDatabase appDatabase;
    /**
     * Counts from 0 for the first job; each job queued again carries the counter one higher, which
     * also sets its start delay.
     */
    int attempt;
    protected SendContactJob(String joined) {
        this(joined, 0);
    }

    /** A failed fetch is queued again as a new job, attempt minutes later, at most 5 times. */
    SendContactJob(String joined, int attempt) {
        // The delay grows linearly: attempt 0 runs at once and attempt 3 waits 3 × 60000 = 180000
        // ms.
        super(new Params(1)
                .requireNetwork()
                .addTags("norbelia_contact_jobs")
                .setGroupId("contacts")
                .setPersistent(true)
                .delayInMs(attempt * 60000L));
        this.joined=joined;
        this.attempt=attempt;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // The failure callbacks below queue new jobs through jobManager, so it is set before the
        // request starts.
        jobManager =App.getInstance().getJobManager();
        appDatabase=AppDatabase.getDatabase(getApplicationContext());
        new GetlifepageContacts(getApplicationContext(),joined,appDatabase);
    }

    class GetlifepageContacts extends NorbeliaNetworkApi{
        AppDatabase appDatabases;
        public GetlifepageContacts(Context applicationContext, String joined, AppDatabase appDatabases) {
            super(applicationContext, joined);
            this.appDatabases=appDatabases;
        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void onSuccess(String response) {
        try {
            Log.d(TAG, response);
            NorbeLiaContactCollection norbeLiaContactCollection = new Gson().fromJson(response, NorbeLiaContactCollection.class);
            //Getting the list of norbelia contacts
                List<NorbeliaContactEntity> norbeliaContactEntities = norbeLiaContactCollection.getData();
                // A null data list stores nothing and queues no retry.
                if (norbeliaContactEntities != null) {
                    // The list is copied into an array of the same size because insertAll is given
                    // an array.
                    final NorbeliaContactEntity[] arr=new NorbeliaContactEntity[norbeliaContactEntities.size()];
                    norbeliaContactEntities.toArray(arr);

                    //Saving norbeLiaContactEntities into the table
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            try {
                                appDatabases.getNorbeliaContactDao().insertAll(arr);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message) {
            // The job with attempt 4 still queues attempt 5, and a failure at attempt 5 stops the
            // chain, so at most six runs happen in total.
            if (attempt < 5)
                jobManager.addJobInBackground(new SendContactJob(joined, attempt + 1));
        }

        @Override
        public void promptError(String message) {

        }

        @Override
        public void noInternet() {
            if (attempt < 5)
                jobManager.addJobInBackground(new SendContactJob(joined, attempt + 1));
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}

/*
 * A started service that turns intent actions into job-queue operations. The demo add action
 * queues a DemoDownloadJob for the "videocat" category; both cancel actions cancel the jobs under
 * either download tag. START_STICKY can restart the service with a null intent, which the null
 * check treats as a no-op.
 */
package com.norbelia.jfh.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.birbit.android.jobqueue.AsyncAddCallback;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.norbelia.jfh.App;
import com.norbelia.jfh.Utils.Constants;

public class VideoDownload extends Service implements Constants{
    JobManager jobManager;
    public VideoDownload() {
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, so it is ready before any onStartCommand call.
        jobManager = App.getInstance().getJobManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent!=null) {
            if (intent.getAction()!=null) {
                String action = intent.getAction();
                // An unrecognised action matches no case and does nothing.
                switch (action) {
                    case "add_download_in_queue":
                        // Nothing is queued for this action.
                        break;

                    case "cancel_download":
                    case "cancel_download_demo":
                        cancelJobs();
                        break;

                    case "add_download_in_queue_demo":
                        String category = intent.getStringExtra("videocat");
                        // The category extra is passed as is and may be null if the sender did not
                        // set it.
                        jobManager.addJobInBackground(new DemoDownloadJob(category), new AsyncAddCallback() {
                            @Override
                            public void onAdded() {

                            }
                        });
                        break;
                }
            }
        }
        return START_STICKY;
    }

    public void cancelJobs(){
        // Both cancel actions clear both tags; with a single tag each, TagConstraint.ANY matches
        // every job that carries that tag.
        jobManager.cancelJobsInBackground(null, TagConstraint.ANY,"download_video_job");
        jobManager.cancelJobsInBackground(null, TagConstraint.ANY,"download_video_job_demo");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(VideoDownload.class.getName(),"destroyed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}

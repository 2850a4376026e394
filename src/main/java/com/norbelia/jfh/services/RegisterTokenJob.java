/*
 * A persistent job that uploads one push token through a synchronous Retrofit call. Only thrown
 * exceptions lead to a retry; an unsuccessful HTTP response ends the job normally.
 */
package com.norbelia.jfh.services;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.NormResponse;

import retrofit2.Response;

public class RegisterTokenJob extends Job {
        /**
         * The only state kept with the persisted job.
         */
        String token;
    public RegisterTokenJob(String token) {
            super(new Params(1)
                    .requireNetwork()
                    .addTags("register_token_job")
                    .setGroupId("notification")
                    .setPersistent(true));
            this.token=token;
        }



        @Override
        public void onAdded() {

        }

        @Override
        public void onRun() throws Throwable {
            try {
                // execute() blocks, so the call runs on the job's worker thread and its outcome is
                // known before onRun returns.
                Response<NormResponse>response=ServiceGenerator.createService(Apis.class, getApplicationContext())
                        .saveTokens(token)
                        .execute();
                // A non-2xx status finishes the job as done, with no retry.
                if (!response.isSuccessful())
                    return;
                response.body().getSuccess();
            }catch(Exception e){
                e.printStackTrace();
                // Rethrown so that shouldReRunOnThrowable sees it and the job is run again.
                throw e;
            }
        }

        @Override
        protected void onCancel(int cancelReason, Throwable throwable) {

        }

        @Override
        protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
            return RetryConstraint
                    .RETRY;
        }
    }

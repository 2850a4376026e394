package com.norbelia.jfh.services;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.norbelia.jfh.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone numbers of the device contacts (needs READ_CONTACTS) and queues a SendContactJob
 * with them joined by commas; each number keeps only its digits and '+'.
 */
public class GetNorbeliaContactJob extends Job {

    public GetNorbeliaContactJob() {
        super(new Params(1)
                .addTags("norbelia_contact_jobs")
                .setGroupId("contacts"));
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        List<String> numbers = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getApplicationContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (number != null)
                    numbers.add(number.replaceAll("[^0-9+]", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        if (!numbers.isEmpty())
            App.getInstance().getJobManager().addJobInBackground(new SendContactJob(TextUtils.join(",", numbers)));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}

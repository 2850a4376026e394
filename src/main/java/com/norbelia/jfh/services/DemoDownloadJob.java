/*
 * Downloads one demo video for videocat as a persistent job that needs the network, and reports
 * progress in a notification. onRun builds the notification and a Retrofit client whose network
 * interceptor wraps each response body, then runs the request synchronously. A successful body
 * goes to writeResponseBodyToDisk, which writes the file and drives updateProgress; a failed
 * response goes to ErrorNotification. builder and notificationManager are created in onRun and
 * then shared by ErrorNotification, updateProgress and onCancel, so those only work after onRun
 * has started. Any throwable from onRun cancels the job without retry, and onCancel deletes the
 * partial file through deleteFile.
 */
package com.norbelia.jfh.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.interfaces.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Background job that downloads one demo video, named by videocat, into the NorbeLia folder and
 * shows its progress in a notification.
 */
public class DemoDownloadJob extends Job implements Constants,ProgressListener {

    /**
     * Assigned only once writing begins; deleteFile does nothing while it is still null, so a
     * failure before that leaves no file to remove.
     */
    File video_file;
    private long fileSizeDownloaded;
    /**
     * Taken from the body's contentLength, which OkHttp reports as -1 when the server sends no
     * length.
     */
    private long filesize;
    NotificationManager notificationManager;
    NotificationCompat.Builder builder;
    /**
     * counter holds the last percentage shown; startTime and elapsedTime throttle notification
     * refreshes in updateProgress.
     */
    int counter=0;
    long startTime=0;
    long elapsedTime=0;
    String videocat;

    /**
     * Priority 1; jobs sharing the download_demo group run one at a time, and the persistent flag
     * keeps the job queued across app restarts.
     */
    protected DemoDownloadJob(String value) {
        super(new Params(1).requireNetwork().addTags("download_video_job_demo").setGroupId(("download_demo")).setPersistent(true));
        videocat=value;
    }




    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {


        Intent intent=new Intent(getApplicationContext(), VideoDownload.class);
        intent.setAction("cancel_download_demo");
        // The stop action starts VideoDownload with the cancel_download_demo action; request code
        // 1213 with FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent and updates its
        // extras.
        PendingIntent pendingIntent=PendingIntent.getService(getApplicationContext(),1213,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager)
                getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setContentTitle("Downloading video...")
                .setContentText("Download in progress")
                .setSmallIcon(R.drawable.vetcor_download_white_18px);
        builder.setProgress(0, 0, true);
        builder.addAction(0, "stop",pendingIntent);
        notificationManager.notify(2, builder.build());
        builder.setAutoCancel(false);

        Retrofit.Builder retrofitbuild =
                new Retrofit.Builder()
                        .baseUrl("https://www.videoportal.example")
                        .addConverterFactory(GsonConverterFactory.create());

        // A network interceptor, so every response body reaching Retrofit is a
        // ProgressResponseBody with this job as its listener.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), DemoDownloadJob.this))
                                .build();
                    }
                });
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient clienttobuild = httpClient.build();
        httpClient.addInterceptor(loggingInterceptor);
        Retrofit retrofit = retrofitbuild.client(clienttobuild).build();

        Apis getVideo = retrofit.create(Apis.class);

        Call<ResponseBody> callvideo = getVideo.getVideoFromUrl("https://cdn.videoportal.example/pages/Demo/"+videocat+"/"+videocat+".mp4");

        // Blocking call on the job's thread; an IOException thrown here leaves onRun, and
        // shouldReRunOnThrowable turns it into a cancellation.
        retrofit2.Response<ResponseBody> responsede = callvideo.execute();

        if (responsede.isSuccessful()) {
            writeResponseBodyToDisk(responsede.body());
        } else {
            // Exceptions from ErrorNotification are swallowed, so a failed response ends onRun
            // normally instead of cancelling the job.
            try {
                ErrorNotification();
            } catch (Exception e) {
            }
        }
    }


    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        deleteFile();
        notificationManager.cancelAll();
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // No retry for any throwable: the job is cancelled and onCancel removes the file and the
        // notifications.
        return RetryConstraint.CANCEL;
    }
    public void ErrorNotification(){
        builder.setContentText("Download failed !");
        builder.setProgress(0, 0, false);
        builder.setAutoCancel(true);
        notificationManager.notify(1, builder.build());
        deleteFile();
    }

    /**
     * Streams the body into <external storage>/NorbeLia/<videocat>.mp4 in 4096-byte chunks until
     * the stream ends or the job is cancelled.
     */
    public void writeResponseBodyToDisk(ResponseBody body){
        InputStream inputStream=null;
        OutputStream outputStream =null;
        try{

            // mkdir creates only this last directory, so it needs the external storage root to
            // exist; if the folder is unreadable afterwards, nothing is written and the method
            // just returns.
            File rootFolder = new File(Environment.getExternalStorageDirectory(),"/NorbeLia");
            if(!rootFolder.exists()){
                rootFolder.mkdir();
            }
            if(rootFolder.canRead()){
                video_file = new File(rootFolder.getAbsolutePath(),videocat+".mp4");
                // createNewFile leaves an existing file in place; the FileOutputStream below
                // truncates it, so an earlier download of the same video is overwritten.
                video_file.createNewFile();
                try {
                    byte[] fileReader = new byte[4096];
                    filesize = body.contentLength();
                    fileSizeDownloaded = 0;
                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(video_file);
                    // Cancellation is checked before each 4096-byte read; once it is seen, the
                    // loop exits to the RuntimeException below, which propagates out of onRun.
                    while(!isCancelled()) {
                        int read = inputStream.read(fileReader);
                        if (read == -1) {
                            // End of stream keeps the file just written and marks the
                            // notification as complete.
                            updateProgress(fileSizeDownloaded,filesize,true);
                            outputStream.flush();
                            return;
                        }
                        outputStream.write(fileReader, 0, read);

                        fileSizeDownloaded += read;

                        // With an unknown length (-1) or a length already reached, e.g. 1,048,576
                        // of 1,048,576 bytes, the done branch posts 100 %; the loop keeps reading
                        // until read returns -1.
                        if (fileSizeDownloaded >= filesize) {
                            File secondNameToChange = new File(rootFolder.getAbsolutePath(),videocat+".mp4");
                            video_file.renameTo(secondNameToChange);
                            updateProgress(fileSizeDownloaded,filesize,true);
                        }else{
                            updateProgress(fileSizeDownloaded,filesize,false);
                        }
                        Log.d("VideoDownlaodService", "file download: " + fileSizeDownloaded + " of " + filesize);
                    }
                    // Reached only on cancellation; the exception leaves onRun,
                    // shouldReRunOnThrowable returns CANCEL and onCancel deletes the partial file.
                    throw new RuntimeException("job is cancelled");

                    }catch(IOException e){
                        e.printStackTrace();
                        // Read or write failures are rethrown unchecked so they also cancel the
                        // job; the finally block still closes both streams.
                        throw new RuntimeException(e);
                    }finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    }
                }

        }catch(IOException e){
            // Only IOExceptions from creating the file or closing the streams reach here; they are
            // printed and the method returns normally.
            e.printStackTrace();
        }
    }
    /**
     * Delegates content type and length to the wrapped body and exposes its source through a
     * single buffer.
     */
    public class ProgressResponseBody  extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;

        private BufferedSource bufferedSource;
        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created on the first call and reused, so repeated source() calls share one buffer
            // and no bytes are lost between them.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(responseBody.source());
            }
            return bufferedSource;
        }

    }
    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        
    }
    private void updateProgress(long elapsed, long contentLength, boolean isDownloaded) {
        if(!isDownloaded) {
            // Worked example: 524,288 of 1,048,576 bytes gives 52,428,800 / 1,048,576 = 50. The
            // division only runs while fileSizeDownloaded is still below a positive contentLength,
            // because a zero or negative length already takes the done branch.
            final int per = Integer.parseInt("" + (elapsed * 100) / contentLength);
            if (per != counter) {
                // refresh the notification at most about every 500 ms
                if (elapsedTime > 500) {
                    // Runs on the download thread, so counter, startTime and elapsedTime are
                    // only touched by that one thread.
                    counter = per;
                    builder.setContentText(per + " %");
                    builder.setProgress(100, per, false);
                    notificationManager.notify(2, builder.build());
                    startTime = System.currentTimeMillis();
                    elapsedTime = 0;
                } else {
                    // elapsedTime is only recomputed when the percentage changes; since startTime
                    // starts at 0, the first change merely sets a large elapsedTime, and the
                    // second change is the first one shown.
                    elapsedTime = new Date().getTime() - startTime;
                }
            }
        }else{
            builder.setContentText(100 + " %");
            builder.setProgress(100,100,false);
            notificationManager.notify(2, builder.build());
        }
    }
    /**
     * Tries the plain path, then the canonical path, then Context.deleteFile, which removes a file
     * of that name from the app's private files directory.
     */
    public void deleteFile(){
        if(video_file == null){
            return;
        }
        video_file.delete();
        if(video_file.exists()){
            try {
                video_file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(video_file.exists()){
                getApplicationContext().deleteFile(video_file.getName());
            }
        }
    }
}

package com.norbelia.jfh;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.util.Util;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.player.DashRendererBuilder;
import com.norbelia.jfh.player.DemoPlayer;
import com.norbelia.jfh.player.ExtractorRendererBuilder;
import com.norbelia.jfh.pojo.Questions;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;

/**
 * Plays the clip of one question: the talk's video from the start time to the end time ("-1" =
 * to the end of the video), with the question's slide, then closes. It is opened with the extras
 * slide, starttime, endtime and sessionid, or with questionid alone, whose times are taken from
 * the stored question and the next stored question of the same talk.
 */
public class VideoClipActivity extends AppCompatActivity implements DemoPlayer.Listener, TextureView.SurfaceTextureListener {

    private static final String TAG = "VideoClipActivity";

    TextureView textureView;
    ImageView ivslide;
    ProgressBar progress;

    private DemoPlayer player;
    private String sessionid, slide, videofile;
    private long startMs, endMs = -1;
    /** Where playback continues when the player is built again after a pause. */
    private long playerPosition;
    private final Handler handler = new Handler();

    /** Closes the clip once the position reaches the end time. */
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            if (player != null && endMs != -1 && player.getCurrentPosition() >= endMs) {
                finish();
                return;
            }
            handler.postDelayed(this, 200);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoclipactivity);
        textureView = findViewById(R.id.vca_texture);
        ivslide = findViewById(R.id.vca_ivslide);
        progress = findViewById(R.id.vca_progress);

        Bundle extras = getIntent().getExtras();
        if (extras == null || !setUpClip(extras)) {
            Log.d(TAG, "no clip to play");
            finish();
            return;
        }
        if (slide != null) {
            Glide.with(getApplicationContext())
                    .load("http://cdn.videoapp.example/pages/" + sessionid + "/" + slide.trim() + ".JPG")
                    .into(ivslide);
        }
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * Reads the clip's session, slide and times from the extras, or from the stored question when
     * only questionid is given. False when the question or the session is not stored.
     */
    private boolean setUpClip(Bundle extras) {
        Utils utils = new Utils();
        Realm realm = Realm.getDefaultInstance();
        try {
            String questionid = extras.getString("questionid");
            if (questionid != null) {
                Questions question = realm.where(Questions.class).equalTo("questionid", questionid).findFirst();
                if (question == null) {
                    return false;
                }
                sessionid = question.getSessionid();
                slide = question.getSlide();
                startMs = utils.getMillisecondsFromVideoTime(question.getVideo_pos() + "");
                // The clip ends where the next question of the talk begins, or with the video.
                RealmResults<Questions> questions = realm.where(Questions.class).equalTo("sessionid", sessionid).findAll();
                for (Questions q : questions) {
                    long pos = utils.getMillisecondsFromVideoTime(q.getVideo_pos() + "");
                    if (pos > startMs && (endMs == -1 || pos < endMs)) {
                        endMs = pos;
                    }
                }
            } else {
                sessionid = extras.getString("sessionid");
                slide = extras.getString("slide");
                startMs = utils.getMillisecondsFromVideoTime(extras.getString("starttime", ""));
                String endtime = extras.getString("endtime", "-1");
                endMs = endtime.equals("-1") ? -1 : utils.getMillisecondsFromVideoTime(endtime);
            }
            Session session = realm.where(Session.class).equalTo("sessionid", sessionid).findFirst();
            if (session == null) {
                return false;
            }
            videofile = session.getVideofile();
        } finally {
            realm.close();
        }
        playerPosition = startMs;
        return true;
    }

    /**
     * The downloaded "<page>.lp" copy is played when it can be read, otherwise the page's DASH
     * stream, as on the talk page.
     */
    private DemoPlayer.RendererBuilder getRendererBuilder() {
        String pagename = videofile.split("\\.")[0];
        String userAgent = Util.getUserAgent(this, "ExoPlayer");
        File fullfile = new File(new File(Environment.getExternalStorageDirectory(), "/NorbeLia"), pagename + ".lp");
        if (fullfile.canRead() && fullfile.exists()) {
            return new ExtractorRendererBuilder(this, userAgent, Uri.fromFile(fullfile), true);
        }
        return new DashRendererBuilder(this, userAgent, "http://cdn.media-host.example/pages/" + pagename.trim() + "/video/stream.mpd", null);
    }

    private void preparePlayer() {
        if (player != null) {
            return;
        }
        player = new DemoPlayer(getRendererBuilder());
        player.addListener(this);
        player.seekTo(playerPosition);
        player.prepare();
        player.setSurface(new Surface(textureView.getSurfaceTexture()));
        player.setPlayWhenReady(true);
        handler.post(endCheck);
    }

    private void releasePlayer() {
        if (player != null) {
            handler.removeCallbacks(endCheck);
            playerPosition = player.getCurrentPosition();
            player.release();
            player = null;
        }
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case ExoPlayer.STATE_PREPARING:
            case ExoPlayer.STATE_BUFFERING:
                progress.setVisibility(View.VISIBLE);
                break;
            case ExoPlayer.STATE_READY:
                progress.setVisibility(View.GONE);
                break;
            case ExoPlayer.STATE_ENDED:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        Log.e(TAG, "playback failed", e);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        preparePlayer();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (textureView.isAvailable()) {
            preparePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    public void finish() {
        releasePlayer();
        super.finish();
        overridePendingTransition(0, 0);
    }
}

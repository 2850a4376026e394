/*
 * Plays a lesson video for a fragment and ties playback time to slides and assessment questions,
 * leaving the UI work to a subclass through abstract hooks. createSlideMap fills slide_pos and
 * createTimeMap fills question_map, works out where a logged-in user should resume, then calls
 * preparePlayer. preparePlayer builds the player and starts DebugHelper, which polls the position
 * once a second on the main looper and passes it to updateProgress. updateProgress reports matched
 * slides, tracks the current question in prev_questionid, previous_question and previous_category,
 * and sends one view count. releasePlayer saves the position in playerPosition so that the next
 * preparePlayer seeks back to it.
 */
package com.norbelia.jfh.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.google.android.exoplayer.util.Util;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.api.AddVideoViews;
import com.norbelia.jfh.fragment.Playlistbottomsheet;
import com.norbelia.jfh.fragment.VideoFragment;
import com.norbelia.jfh.interfaces.AssessmentStateEnum;
import com.norbelia.jfh.pojo.QuestionByCatPojo;
import com.norbelia.jfh.pojo.QuestionByTimePojo;
import com.norbelia.jfh.pojo.Questions;
import com.norbelia.jfh.pojo.Slides;
import com.norbelia.jfh.views.PlayerControl;

import io.realm.Realm;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Listens to the player for state changes and errors. Subclasses supply the loader, popup, slide
 * and progress behaviour through the abstract methods below.
 */
public abstract class PlayerHandler implements DemoPlayer.Listener, DemoPlayer.Id3MetadataListener, AudioCapabilitiesReceiver.Listener,Constants{

    /**
     * Created lazily in preparePlayer before DebugHelper is first started, because DebugHelper
     * posts itself to this handler.
     */
    private Handler mainHandler;
    private EventLogger eventLogger;
    private DemoPlayer player;
    private DebugHelper debugHelper;
    /**
     * Set when a player is created or after any error, and cleared once prepare() has run, so
     * preparePlayer prepares only when needed.
     */
    private boolean playerNeedsPrepare;
    /**
     * Once set, no further view count is sent for the life of this handler.
     */
    private boolean AddVidView=false;


    private boolean enable_Seeking = false;
    private boolean enableBackgroundAudio;
    /**
     * Milliseconds the next new player seeks to. releasePlayer, createTimeMap,
     * playPreviousQuestion and the ended state write it.
     */
    private long playerPosition = 0;
    /**
     * When non-empty, updateProgress ignores every position string that differs from this value.
     */
    private String sampleMilliseconds = "";
    private VideoFragment vf;
    /**
     * True from STATE_PREPARING until the first STATE_READY.
     */
    private boolean prepared = false;
    /**
     * Keys are the string form of getSlide_pos, so a slide is found only when Utils.getTimeString
     * produces exactly the same text for the polled position.
     */
    private HashMap<String, Slides> slide_pos = new HashMap<>();
    private HashMap<String, Questions> question_map = new HashMap<>();
    /**
     * An empty value means no current question yet, so the next matched slide sets the question
     * through the first-slide branch of updateProgress.
     */
    private String prev_questionid = "";
    private String previous_category = "";
    /**
     * Taken from the last element passed to createSlideMap, not from the largest position.
     */
    private float last_slide_pos = 0;
    private Questions previous_question;
    /**
     * Keeps the end-of-video popup from showing again until playback reaches STATE_READY.
     */
    private boolean hasShowPopUPOnVideoEnd;
    String seeking_videopos;
    PlayerControl playerControl;


    public PlayerHandler(VideoFragment vf) {
        this.vf = vf;
    }




    public Questions getPreviousQuestion() {
        return previous_question;
    }

    /**
     * Calls updateProgress straight away and then every 1000 ms. If the player is gone it reports
     * "0". start() removes any pending post first, so only one polling chain runs at a time.
     */
    private final class DebugHelper implements Runnable {
        @Override
        public void run() {
            updateProgress(player == null ? "0" : player.getCurrentPosition() + "");
            mainHandler.postDelayed(this, 1000);
        }

        public void start() {
            stop();
            run();
        }

        public void stop() {
            mainHandler.removeCallbacks(this);
        }

    }


    /**
     * Matches the polled position to a slide, shows it, and updates the current question when the
     * slide points at a different known question or is the last slide. After that, unless an
     * assessment is in progress, it sends a single view count. Any exception, such as a
     * non-numeric position, is caught and only printed.
     */
    private void updateProgress(String millisecond) {

        Log.d("timehanlder","running");
        try {
            VideoFragment.ManageAssessment assessmentManager = vf.getAssessmentManager();
            if (!sampleMilliseconds.isEmpty() && !sampleMilliseconds.equalsIgnoreCase(millisecond))
                return;
            String seconds = "";
            if (millisecond != null && !millisecond.isEmpty()) {
                // Long.parseLong throws on a non-numeric string, and the outer catch swallows it.
                seconds = new Utils().getTimeString(Long.parseLong(millisecond));
                System.out.println("time is " + seconds);

                if (slide_pos.containsKey(seconds)) {


                    Slides slide = slide_pos.get(seconds);


                    // The slide is shown on every match, before any question handling.
                    setCurrentSlide(slide.getSlide().trim());


                    if (prev_questionid.isEmpty()) {
                        prev_questionid = slide.getQuestionid();
                        // An id missing from question_map leaves previous_question null and the
                        // category empty.
                        previous_question = question_map.get(slide.getQuestionid().trim());
                        previous_category = previous_question == null ? "" : previous_question.getQue_category();

                    } else {
                        String que_id = slide.getQuestionid().trim();
                        Questions qn = question_map.get(que_id);
                        String que_category = qn == null ? "" : qn.getQue_category();

                        // A slide for the same question is skipped unless it sits at
                        // last_slide_pos. For example, with last_slide_pos 120, a match at "120"
                        // still goes on even when the question id is unchanged.
                        if (que_id.equalsIgnoreCase(prev_questionid) && Float.valueOf(seconds) != last_slide_pos) {

                            // dont do anything

                        } else {

                            // the last slide stops the progress updates
                            if (Float.valueOf(seconds) == last_slide_pos) {
                                // Stopping the poller here means updateProgress does not run again
                                // until something calls start() again, either the ended state or a
                                // newly created player.
                                try {
                                    if (debugHelper != null)
                                        debugHelper.stop();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }



                            if (SharedPreferenceManager.getLoginStatus() && !assessmentManager.isDreamReportExists()) {
                                if (!assessmentManager.isDreamReportExists()) {
                                    if (que_category.equalsIgnoreCase(previous_category)) {


                                    }
                                }

                            } else {
                                if (!assessmentManager.isDreamReportExists()) {
                                    if (que_category.equalsIgnoreCase(previous_category)) {


                                    }
                                }

                            }


                            // An empty or unknown question id leaves the previous question and category in
                            // place, so a slide without a question does not clear the current one.
                            if (!que_id.isEmpty() && qn != null) {
                                prev_questionid = que_id;
                                previous_question = qn;
                                previous_category = que_category;
                            }

                        }
                        // set slide question and  category of current slide to show in popup

                    }


                }


                // The view count is sent only while the user is not doing the assessment.
                if (assessmentManager.getAssessmentState() != AssessmentStateEnum.doingassessment) {


                    try {
                        // Playback must be past 100 ms. The flag is set right after construction,
                        // and the empty AddVidView callbacks mean a reported failure never causes
                        // a retry.
                        if (Long.parseLong(millisecond) > 100 && !AddVidView) {
                            new AddVidView(vf.getSessionid(), vf.getContext());// Used to make count of each view
                            AddVidView = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }




                }


            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }



    }




    // DemoPlayer.Listener implementation

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // BUFFERING and PREPARING show the loader and READY hides it. ENDED restarts polling,
        // shows the assessment popup once, and rewinds to 0 in a paused state.
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                startLoader();
                break;
            case ExoPlayer.STATE_READY:
                if (prepared)
                    prepared = false;
                stopLoader();
                hasShowPopUPOnVideoEnd = false;
                break;
            case ExoPlayer.STATE_ENDED:
                if (debugHelper != null)
                    debugHelper.stop();

                // start() clears any pending post itself, so this restarts polling even if the
                // last slide stopped it.
                if (debugHelper == null) {
                    debugHelper = new DebugHelper();
                    debugHelper.start();
                } else {
                    debugHelper.start();
                }


                VideoFragment.ManageAssessment assessmentManager = vf.getAssessmentManager();
                if (!hasShowPopUPOnVideoEnd) {
                    hasShowPopUPOnVideoEnd = true;
                    this.showAssessmentPopup();
                }
                // Seeking to 0 with playWhenReady false leaves the video paused at its start
                // rather than playing it again.
                if (player != null) {
                    playerPosition = 0;
                    this.player.seekTo(playerPosition);
                    player.setPlayWhenReady(false);
                }
                break;
            case ExoPlayer.STATE_IDLE:
                break;
            case ExoPlayer.STATE_PREPARING:
                prepared = true;
                startLoader();
                break;
            default:
                break;
        }


    }

    @Override
    public void onError(Exception e) {
        if (e instanceof UnsupportedDrmException) {
            // Special case DRM failures.
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            if (Util.SDK_INT >= 18) {
                int reason = unsupportedDrmException.reason;

            }
        } else if (e instanceof ExoPlaybackException
                && e.getCause() instanceof MediaCodecTrackRenderer.DecoderInitializationException) {
            // Special case for decoder initialization failures.
            MediaCodecTrackRenderer.DecoderInitializationException decoderInitializationException =
                    (MediaCodecTrackRenderer.DecoderInitializationException) e.getCause();
            if (decoderInitializationException.decoderName == null) {
                if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {

                } else if (decoderInitializationException.secureDecoderRequired) {
                } else {
                }
            } else {

            }
        } else if(e instanceof HttpDataSource.InvalidResponseCodeException)
        {
            int statuscode =((HttpDataSource.InvalidResponseCodeException) e).responseCode;

            // A different code such as 404 goes straight to the common cleanup below without
            // calling errorOccured.
            if (statuscode == 403)
            {
                errorOccured();
            }
        }
        else if(e instanceof SocketTimeoutException)
        {
            errorOccured();

        }

        stopLoader();
        // The next preparePlayer call will run prepare() again on the existing player.
        playerNeedsPrepare = true;


    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
    }



    /**
     * The first call, while player is null, builds the player, registers this handler and the
     * event logger, seeks to playerPosition, wires the control and touch handling, and starts
     * polling. Every call attaches the fragment's current surface and applies playWhenReady.
     */
    private void preparePlayer(boolean playWhenReady) {
        Surface surfaceTexture = vf.getSurfaceTexture();


        if (player == null) {

            player = new DemoPlayer(getRendererBuilder());
            player.addListener(this);
            player.setMetadataListener(this);
            // The seek comes before prepare() so that playback starts at the saved or resume
            // position.
            player.seekTo(playerPosition);
            playerNeedsPrepare = true;


            FrameLayout anchorview = vf.getAnchorView();

            playerControl = new PlayerControl(vf.getContext(), this);
            playerControl.setAnchorView(anchorview);

            setTouchOnAnchor(anchorview);


            eventLogger = new EventLogger();
            eventLogger.startSession();
            player.addListener(eventLogger);
            player.setInfoListener(eventLogger);
            player.setInternalErrorListener(eventLogger);
            // This must exist before debugHelper.start(), whose run() posts to it.
            if (mainHandler == null)
                mainHandler = new Handler(Looper.getMainLooper());

            if (debugHelper == null) {
                debugHelper = new DebugHelper();
                debugHelper.start();
            } else {
                debugHelper.start();
            }


        }
        // When no error has occurred, repeat calls on a live player skip prepare() and only
        // reattach the surface and play state.
        if (playerNeedsPrepare) {
            player.prepare();
            playerNeedsPrepare = false;
        }
        player.setSurface(surfaceTexture);
        player.setPlayWhenReady(playWhenReady);
    }



    /**
     * ACTION_DOWN toggles play and pause, and ACTION_UP performs a click. Returning true consumes
     * every event so the anchor receives the whole gesture.
     */
    private void setTouchOnAnchor(FrameLayout anchorview) {
        anchorview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    toggleMediaPlayer();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                return true;
            }
        });
    }


    /**
     * Builds the page name from the text before the first dot, so "lesson1.mp4" becomes "lesson1"
     * and a name without a dot is used whole. It returns null for an empty file name.
     */
    private DemoPlayer.RendererBuilder getRendererBuilder() {
        String videofile = vf.getVideoFile();

        if(videofile.isEmpty())
            return null;
        String pagename = videofile.split("\\.")[0];

        File fullfile = null;

        File folder = new File(Environment.getExternalStorageDirectory(), "/NorbeLia");
        // The folder is created if missing, and the result of mkdirs is not checked.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Looks for "<page>.lp", for example "lesson1.lp", in that folder.
        fullfile = new File(folder.getAbsolutePath(), videofile.split("\\.")[0] + ".lp");


        // a downloaded copy is played locally, otherwise the DASH stream is used
        if (fullfile.canRead() && fullfile.exists()) {
            String userAgent = Util.getUserAgent(vf.getContext(), "ExoPlayer");



           return new ExtractorRendererBuilder(vf.getContext(), userAgent, Uri.fromFile(fullfile), true);

        } else {
            String url = "http://cdn.media-host.example/pages/" + pagename.trim() + "/video/" + "stream.mpd";
            String userAgent = Util.getUserAgent(vf.getContext(), "ExoPlayer");

           return new DashRendererBuilder(vf.getContext(), userAgent, url, null);


        }

    }

    /**
     * Seeks to the stored video position of the given question and plays. If no player exists, it
     * creates one, which seeks to playerPosition. An id missing from question_map makes get return
     * null, and the call throws NullPointerException.
     */
    public void playPreviousQuestion(final String previousQuestionId) {

        playerPosition = new Utils().getMillisecondsFromVideoTime(question_map.get(previousQuestionId).getVideo_pos() + "");
        if (player != null) {
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);

            }

            player.seekTo(playerPosition);
            player.setPlayWhenReady(true);
        } else {
            preparePlayer(true);
        }
        // Clearing the id makes the next matched slide set the current question from scratch.
        prev_questionid = "";


    }

    /**
     * Does nothing without a player. Unlike playPreviousQuestion, it changes neither
     * playerPosition nor the current question.
     */
    public void seek(String seektime) {
        if (player != null) {

            long seek = new Utils().getMillisecondsFromVideoTime(seektime);


            player.seekTo(seek);
            player.setPlayWhenReady(true);
        }
    }


    /**
     * Pausing also opens the playlist sheet. Resuming calls videoStarted rather than videoResumed.
     */
    private void toggleMediaPlayer() {
        if (player != null) {
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
                videoPaused();
                showPlaylist();
            } else {
                player.setPlayWhenReady(true);
                videoStarted();
            }
        }
    }


    /**
     * Passes the current question id and the position in milliseconds as strings. It reads
     * player.getCurrentPosition(), so it needs a live player.
     */
    public void showPlaylist() {
        if (vf != null) {

            BottomSheetDialogFragment bottomSheetDialog = new Playlistbottomsheet();
            bottomSheetDialog.setTargetFragment(vf, 0);
            Bundle bundle = new Bundle();
            bundle.putString("questionid",prev_questionid);
            bundle.putString("time",player.getCurrentPosition()+"");
            bottomSheetDialog.setArguments(bundle);
            bottomSheetDialog.show(vf.getActivity().getSupportFragmentManager(), bottomSheetDialog.getTag());
        }
    }

    /**
     * releasePlayer saves the position first, so the new player resumes where the old one stopped.
     */
    public void restart() {
        releasePlayer();
        preparePlayer(true);

    }

    public void resume() {
        if (player != null) {
            Log.d("timehandler","resumed");
            player.setPlayWhenReady(true);
            videoResumed();

        }
    }

    public boolean isVideoPlaying() {
        if (player != null) {
            return player.getPlayWhenReady();
        }
        return false;
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            videoPaused();

        }
    }


    /**
     * Only runs with a non-zero saved position. It prepares the player paused so it can be resumed
     * later.
     */
    public void resumeAfterRelease() {
        if (playerPosition != 0) {
            preparePlayer(false);
            videoPaused();
        }
    }

    /**
     * The position is read before release() so that a later preparePlayer seeks back to it.
     */
    public void releasePlayer() {
        if (player != null) {
            if (debugHelper != null)
                debugHelper.stop();
            playerPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
            player.release();
            player = null;
            eventLogger.endSession();
            eventLogger = null;
        }
    }

    /**
     * Sorts each category's questions by the number after the second dash in their id and fills
     * question_map. For a logged-in user with no current question, it counts leading answered
     * questions and stores them in Realm until the first unanswered one, which becomes the resume
     * point. It then picks the start position and progress, prepares the player and clears the
     * input list.
     */
    public void createTimeMap(List<QuestionByCatPojo> array_to_json) throws Exception {
        int questions_filled = 0;
        String prev_video_pos = "";
        int total_questions = 0;


        for (QuestionByCatPojo questionbycat : array_to_json) {
            boolean first_question = true;
            List<QuestionByTimePojo> time_array = questionbycat.getArray_to_json();
            total_questions += time_array.size();


            //Sorting Questions By Question Id
            Collections.sort(time_array, new Comparator<QuestionByTimePojo>() {
                @Override
                public int compare(QuestionByTimePojo o2, QuestionByTimePojo o1) {
                    String q1ID = o1.getQuestion().getQuestionid();
                    String q2ID = o2.getQuestion().getQuestionid();

                    Integer q1 = Integer.parseInt(q1ID.split("-")[2]);
                    Integer q2 = Integer.parseInt(q2ID.split("-")[2]);
                    return q2-q1 ;
                }
            });

            for (int i = 0; i < time_array.size(); i++) {
                final QuestionByTimePojo item = time_array.get(i);
                question_map.put(item.getQuestionid(), item.getQuestion());


                if (SharedPreferenceManager.getLoginStatus()) {


                    // answered questions are stored until the first unanswered one is found
                    if (first_question && prev_questionid.isEmpty()) {
                        // A response counts as answered when it is non-null, non-empty and not the
                        // text "null" in any case.
                        if (item.getResponse() != null && !item.getResponse().isEmpty() && !item.getResponse().equalsIgnoreCase("null")) {
                            questions_filled++;

                            // Each answered question is written in its own transaction, and
                            // copyToRealmOrUpdate replaces any stored object with the same primary
                            // key.
                            Realm realm = Realm.getDefaultInstance();
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.copyToRealmOrUpdate(item.getQuestion());
                                }
                            });
                            realm.close();


                        } else {
                            first_question = false;
                            prev_questionid = time_array.get(i).getQuestion().getQuestionid();
                            prev_video_pos = time_array.get(i).getQuestion().getVideo_pos() + "";

                        }


                    }
                }

            }




        }






        setTotalNoQuestions(total_questions);

        VideoFragment.ManageAssessment assessmentManager = vf.getAssessmentManager();

        if (!SharedPreferenceManager.getLoginStatus()) {
            playerPosition = 0;

        } else {
            // No answered questions means starting from the beginning with no current question.
            if (questions_filled == 0) {

                // Set video to 0 position
                playerPosition = 0;
                prev_questionid = "";



            } else if (questions_filled == total_questions) {
                if(!assessmentManager.isDreamReportExists())
                {

                    // The list is saved before the clear below empties it.
                    SharedPreferenceManager.write("questions_by_cat",new Gson().toJson(array_to_json));

                    assessmentStarted(100);
                    gotoAssessmentReview();

                }

            } else if (questions_filled < total_questions) {
                // Integer division gives the percentage, for example 2*100/5 = 40 and 1*100/3 =
                // 33.
                assessmentStarted(questions_filled * 100 / total_questions);

                if (!prev_video_pos.isEmpty()) {

                    playerPosition = new Utils().getMillisecondsFromVideoTime(prev_video_pos);

                    previous_question = question_map.get(prev_questionid);


                }


            }

        }


        // This runs after playerPosition is settled so a newly created player seeks there. The
        // all-answered branch leaves playerPosition unchanged.
        preparePlayer(true);
        // This empties the caller's list.
        array_to_json.clear();

    }

    /**
     * A later slide with the same position string replaces an earlier one. The caller's list is
     * emptied afterwards.
     */
    public void createSlideMap(List<Slides> array_to_json) {
        for (int i = 0; i < array_to_json.size(); i++) {


            slide_pos.put(array_to_json.get(i).getSlide_pos() + "", array_to_json.get(i));
            if (i == array_to_json.size() - 1) {
                last_slide_pos = array_to_json.get(i).getSlide_pos();

            }
        }
        array_to_json.clear();
    }



    @Override
    public void onId3Metadata(List<Id3Frame> id3Frames) {

    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {

    }



    /**
     * Receives the slide value trimmed by updateProgress.
     */
    public abstract void setCurrentSlide(String slide);

    public abstract void setTotalNoQuestions(int total_questions);

    public abstract void errorOccured();

    public abstract void showQuestionPopup(Questions previous_question);

    public abstract void showAssessmentPopup();

    public abstract void videoResumed();

    public abstract void videoPaused();

    public abstract void videoStarted();

    public abstract void startLoader();

    public abstract void stopLoader();

    public abstract void gotoAssessmentReview();

    public abstract void assessmentStarted(int i);

    public abstract void assessmentDone();


    /**
     * Sends the view count for the session. Every loader, success and error callback is empty, so
     * the outcome is ignored.
     */
    class AddVidView extends AddVideoViews {
        public AddVidView(String sessionid, Context context) {
            super(sessionid, context);
        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void showLoader() {

        }

        @Override
        public void onSuccess(String message) {

        }

        @Override
        public void onFailed(String failMsg) {

        }

        @Override
        public void noInternet() {

        }

        @Override
        public void promptError(String errorMsg) {

        }
    }
}

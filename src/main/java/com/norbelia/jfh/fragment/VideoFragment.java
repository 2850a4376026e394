/*
 * Runs a session's video screen: it plays the session video on a TextureView, shows the matching
 * slide images, and controls the assessment button, the report card and sharing. Setup happens in
 * onViewCreated. It loads the session and member records from Realm, creates a ManageAssessment
 * and a Player, and starts a GetQueBCat request. That request's callback fills in the profile or
 * report and builds the question and slide maps the player needs. ManageAssessment holds the
 * assessment mode and state; Otto bus events, the bottom-sheet interfaces and activity results all
 * change that state. The user's point balance, kept in totalPoints, decides whether an assessment
 * may start or the user is sent to WebViewActivity.
 */
package com.norbelia.jfh.fragment;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.RegularAssessmentsActivity;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.WebViewActivity;
import com.norbelia.jfh.adapro.Member;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.api.GetQuestionsWithEverything;
import com.norbelia.jfh.api.IsSessionValid;
import com.norbelia.jfh.api.SaveResonseApi;
import com.norbelia.jfh.interfaces.AssessmentModeEnum;
import com.norbelia.jfh.interfaces.AssessmentStateEnum;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.LogoutEvent;
import com.norbelia.jfh.interfaces.MediaEventEnum;
import com.norbelia.jfh.interfaces.PlayBottomsheetInterface;
import com.norbelia.jfh.interfaces.ToolbarEventEnum;
import com.norbelia.jfh.interfaces.VftoFa;
import com.norbelia.jfh.player.PlayerHandler;
import com.norbelia.jfh.pojo.AssessmentPercPojo;
import com.norbelia.jfh.pojo.DI;
import com.norbelia.jfh.pojo.QueCatCollection;
import com.norbelia.jfh.pojo.QuestionByCatPojo;
import com.norbelia.jfh.pojo.Questions;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.pojo.SesMem;
import com.norbelia.jfh.pojo.SesMemInt;
import com.norbelia.jfh.services.BusProvider;
import com.norbelia.jfh.views.AnimatingProgressBar;
import com.norbelia.jfh.views.ShareSingleReport;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the surface listener so playback resumes once the TextureView has a surface. It
 * implements Constants to use REGULAR_ASSESSMENT_RESULT, and implements PlayBottomsheetInterface
 * and VftoFa so bottom sheets and other screens can drive the player and start an assessment.
 */
public class VideoFragment extends Fragment implements TextureView.SurfaceTextureListener, Constants , PlayBottomsheetInterface, VftoFa {
    final String TAG = getClass().getName();

    @BindView(R.id.vf_tvname)
    TextView tvname;
    @BindView(R.id.vf_tvplace)
    TextView tvplace;
    @BindView(R.id.vf_tvtime)
    TextView tvtime;
    @BindView(R.id.vf_ibplay)
    ImageButton ibplay;
    @BindView(R.id.vf_ivloader)
    ImageView ivloader;
    @BindView(R.id.vf_textureview)
    TextureView textureView;

    Drawable loader_drawable;
    @BindView(R.id.vf_tvdebug)
    TextView tvdebug;


    @BindView(R.id.vf_ibretry)
    ImageButton ibretry;

    @BindView(R.id.vf_progress)
    ProgressBar progress;
    @BindView(R.id.vf_ivslide)
    ImageView ivslide;
    @BindView(R.id.vf_btnassessment)
    AppCompatButton btnassessment;
    @BindView(R.id.vf_btnquickassessments)
    Button btnquickassessments;
    @BindView(R.id.vf_ivthumb)
    ImageView ivthumb;
    @BindView(R.id.vf_llprogress)
    ConstraintLayout llprogress;
    @BindView(R.id.vf_fldetails)
    FrameLayout fldetails;
    @BindView(R.id.vf_animatedProgressbar)
    AnimatingProgressBar animatingProgressBar;

    String sessionid;
    String time, name_n_work;

    ProgressDialog pd;
    /**
     * Point balance copied from the registered user in findFreeAssessments. It stays 0 until a
     * profile is found, so until then every check for fewer than 100 points sends the user to
     * WebViewActivity and finishes the activity.
     */
    private int totalPoints = 0;
    PlayerHandler playerHandler;
    Questions current_question;
    ManageAssessment manageAssessment;
    SesMemInt sesMemInt;
    SharedPreferenceManager spm;
    int total_questions = 0;
    Realm uiRealm;

    /**
     * Returns the fragment's UI-thread Realm, opening it lazily. It reopens the Realm when the old
     * instance was closed, which onDestroyView does, so a recreated view gets a working instance.
     */
    private Realm getUiRealm() {
        if (uiRealm == null || uiRealm.isClosed()) {
            uiRealm = Realm.getDefaultInstance();
        }
        return uiRealm;
    }

    /**
     * Play button handler; it is a no-op once onDestroyView has cleared the player handler.
     */
    @OnClick(R.id.vf_ibplay)
    public void onPlay() {
        if (playerHandler != null) {
            playerHandler.resume();
        }
    }


    /**
     * Single exit point after an assessment. With fewer than 100 points it opens WebViewActivity
     * and finishes the host activity. Otherwise it swaps an AssessmentReviewFragment for this
     * sessionid into the ha_flfragment container and adds it to the back stack, so Back returns
     * here.
     */
    void moveToAssFrag() {
        if(totalPoints < 100){
            Intent openweb = new Intent(getActivity(), WebViewActivity.class);
            getActivity().startActivity(openweb);
            getActivity().finish();
        }else {

            AssessmentReviewFragment assessmentReviewFragment = new AssessmentReviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sessionid", sessionid);
            assessmentReviewFragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, assessmentReviewFragment).addToBackStack(null).commit();


        }

    }


    /**
     * Quick-assessment link. It skips every mode and login check that onAssessmentClicked makes
     * and goes straight to moveToAssFrag's point check.
     */
    @OnClick(R.id.vf_btnquickassessments)
    public void onQuick() {

        moveToAssFrag();

    }


    /**
     * The main button has two roles. When a report exists it renders and shares the report card.
     * Otherwise it sets regular mode, then starts the assessment for a logged-in user with at
     * least 100 points, sends a user with fewer points to WebViewActivity, or opens login. Because
     * regular mode is set before callLogin, the GetQueBCat refetch after a successful login starts
     * the assessment by itself.
     */
    @OnClick(R.id.vf_btnassessment)
    void onAssessmentClicked() {
        if(manageAssessment != null){

            // A report, once set by setDreamReport, turns this button into a share button;
            // disableAssessment also swaps in the share icon.
            if (manageAssessment.isDreamReportExists()) {
                createImage();
                Answers.getInstance().logCustom(new CustomEvent("Share_Button_Click")
                        .putCustomAttribute("screen", "Video fragment"));


            } else {
                manageAssessment.setAssessmentMode(AssessmentModeEnum.regularmode);
                if (SharedPreferenceManager.getLoginStatus()) {
                    // Same 100-point gate as moveToAssFrag. For example, a balance of 80 opens
                    // WebViewActivity instead of RegularAssessmentsActivity.
                    if(totalPoints < 100){
                        Intent openweb = new Intent(getActivity(), WebViewActivity.class);
                        getActivity().startActivity(openweb);
                        getActivity().finish();
                    }else {
                        manageAssessment.startAssessment();
                        Answers.getInstance().logCustom(new CustomEvent("Video_Assessment_Button_Click")
                                .putCustomAttribute("reason", "Start Assessment"));
                    }

                } else {
                    manageAssessment.callLogin();
                    Answers.getInstance().logCustom(new CustomEvent("Video_Assessment_Button_Click").putCustomAttribute("reason", "Login"));
                }
            }
        }



    }

    /**
     * Downloads the session thumbnail as a Bitmap with Glide, then composes and shares the card
     * off the main thread. The wait dialog appears only after the download succeeds. A failed
     * download shows nothing, and an exception while the request is set up dismisses any dialog.
     */
    void createImage() {
        try {
            // The image path is built from sessionid and the session's thumbfile, so sesMemInt
            // must already be loaded by getSessionDetails.
            Glide.with(getActivity().getApplicationContext())
                    .load("http://cdn.videoapp.example/pages/" + sessionid + "/" + sesMemInt.getSession().getThumbfile())
                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    showDialog("", "Wait...");

                    // Composing and writing a bitmap of up to 3000×2543 is heavy, so it runs in
                    // doInBackground. onPostExecute dismisses the dialog on the UI thread when the
                    // work ends, whether it succeeded or failed.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                saveInBackground(resource);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            cancelDialog();
                            super.onPostExecute(aVoid);
                        }
                    }.execute();

                }

            });
        } catch (Exception e) {
            cancelDialog();
            e.printStackTrace();
        }

    }

    /**
     * Rasterises the vector play icon into an ARGB_8888 bitmap at its intrinsic size so it can be
     * drawn onto the share card's Canvas.
     */
    public Bitmap getBitmapFromVectorDrawable() {
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(getActivity().getApplicationContext(), R.drawable.vector_drawable_ic_play);
        // Below API 21 the drawable is wrapped with DrawableCompat and mutated before it is drawn.
        if (Build.VERSION.SDK_INT < 21) {
            drawable =
                    (DrawableCompat.wrap(drawable)).mutate();
        }

        // The bitmap takes its size from the drawable's intrinsic width and height, and setBounds
        // below fills that whole area.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Draws the share card onto a 900×763 white canvas, saves it as a JPEG named after the session
     * id, registers it in MediaStore and opens the share chooser. It opens its own Realm because
     * Realm instances are tied to the thread that opened them and this runs on an AsyncTask
     * thread; the finally block closes that Realm.
     */
    void saveInBackground(Bitmap bitmap) throws Exception {

        // A separate instance from getUiRealm(), which belongs to the UI thread.
        Realm realm = Realm.getDefaultInstance();
        try {
            Session singleSess = realm.where(Session.class).equalTo("sessionid", sessionid).findFirst();

            // Every position below is in this 900×763 space. Photo and overlays start at x=41, and
            // an 818-wide image at x=41 leaves a 41-pixel margin on both sides (41 + 818 + 41 =
            // 900).
            Bitmap b = Bitmap.createBitmap(900, 763, Bitmap.Config.ARGB_8888);

            b.eraseColor(Color.WHITE);
            Canvas c = new Canvas(b);
            Bitmap instaBg = BitmapFactory.decodeResource(getResources(), R.mipmap.fbshare);
            float srcWidth = (float) instaBg.getWidth();
            // The background is scaled to the full 900 width with its aspect ratio kept. For
            // example, a 450×300 source gives 300 / 450 × 900 = 600 rows, drawn at y = 763 − 600 =
            // 163 so that it sits on the bottom edge.
            float scaledHeight = instaBg.getHeight() / srcWidth * 900;

            //insta and Fb bg
            Bitmap scaledbg = Bitmap.createScaledBitmap(instaBg, 900, (int) scaledHeight, false);
            Matrix matri2 = new Matrix();
            matri2.postTranslate(0, 763 - scaledHeight);
            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setFilterBitmap(true);
            c.drawBitmap(scaledbg, matri2, paint2);

            //add image
            srcWidth = (float) bitmap.getWidth();
            // The session photo is scaled to 818 wide with its aspect ratio kept. A 1000×500
            // thumbnail gives 500 / 1000 × 818 = 409 rows, placed at (41, 150), so it covers y =
            // 150 to 559.
            scaledHeight = bitmap.getHeight() / srcWidth * 818;
            Bitmap image = Bitmap.createScaledBitmap(bitmap, 818, (int) scaledHeight, false);
            Matrix matrix = new Matrix();
            // Photo top at y=150 leaves the band above it for the name, Dream Index and user
            // details drawn at y=30 and y=100.
            matrix.postTranslate(41, 150);
            c.drawBitmap(image, matrix, paint2);

            //add transparent view to show status and user
            // skipped for a photo of 310 px or less, which leaves no room for it
            int transparentheight = (int) (scaledHeight - 310);
            // The dark band runs from y=460 to the photo's bottom edge, 150 + scaledHeight. With
            // the 409-row example its height is 409 − 310 = 99, covering 460 to 559 under the
            // topic text at y=475.
            if (transparentheight > 0) {
                Bitmap transparentView = Bitmap.createBitmap(818, transparentheight, Bitmap.Config.ARGB_8888);
                transparentView.eraseColor(getResources().getColor(R.color.transparent_black));
                Matrix matrix2 = new Matrix();
                matrix2.postTranslate(41, 460);
                c.drawBitmap(transparentView, matrix2, paint2);
            }

            //package text
            Paint name_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            name_paint.setFilterBitmap(true);
            name_paint.setColor(getResources().getColor(R.color.roboto_orangetext));
            name_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            TextPaint name_textpaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            name_textpaint.setFilterBitmap(true);
            name_textpaint.set(name_paint);
            // The user is looked up by the current shared-preference session. Every text layer,
            // the play icon and the final upscale are drawn only when that user exists; without
            // one the saved card has only the background and photo.
            RegisteredUser registeredUser = realm.where(RegisteredUser.class).equalTo("session", SharedPreferenceManager.getSession()).findFirst();

            if (registeredUser != null) {
                String name = registeredUser.getName() + "'s ";
                String diValue = "" + manageAssessment.getDreamReport().getDi();
                SpannableString spannableName = new SpannableString(name);
                SpannableString spannableDIText = new SpannableString("Dream Index is ");
                SpannableString spannableDIValue = new SpannableString(diValue);

                spannableName.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextFBDI), 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The span end of 15 is the length of "Dream Index is " including its trailing
                // space.
                spannableDIText.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextOrangeFBDI), 0, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableDIValue.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextFBDI), 0, diValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                CharSequence nameTextSeq = TextUtils.concat(spannableName, " ", spannableDIText, " ", spannableDIValue);

                // StaticLayout wraps the text at the full canvas width. Because the canvas is
                // translated to x=41 first, a very long line can run past the right edge rather
                // than wrap at 859.
                StaticLayout name_packageTextsl = new StaticLayout(nameTextSeq, name_textpaint, c.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                c.save();
                c.translate(41, 30f);
                name_packageTextsl.draw(c);
                c.restore();


                //user details
                TextPaint user_detail_textpaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                user_detail_textpaint.setFilterBitmap(true);
                user_detail_textpaint.setColor(getResources().getColor(R.color.medium_dark_grey));
                user_detail_textpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                // Designation and organisation are trimmed; the city is not. The result reads like
                // "Designation in Organisation, City".
                String designationOf = registeredUser.getDesignation().trim() + " in " + registeredUser.getOrganisation().trim() + ", " + registeredUser.getCity();
                SpannableString designationDetailSpan = new SpannableString(designationOf);
                designationDetailSpan.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextgreyUserDetails), 0, designationOf.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                CharSequence designationdetailTextSeq = TextUtils.concat(designationDetailSpan);

                StaticLayout user_details_packageTextsl = new StaticLayout(designationdetailTextSeq, user_detail_textpaint, c.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                c.save();
                c.translate(41, 100f);
                user_details_packageTextsl.draw(c);
                c.restore();

                String date = new Utils().getshortDate(""+manageAssessment.getDreamReport().getTimestamp());
                SpannableString dateSpan = new SpannableString(date);
                dateSpan.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextgreyUserDetails), 0, date.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                CharSequence dateSpanTextSeq = TextUtils.concat(dateSpan);

                StaticLayout date_packageTextsl = new StaticLayout(dateSpanTextSeq, user_detail_textpaint, c.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                c.save();
                // The date is drawn at x=777, near the right edge, on the same y=100 baseline as
                // the user details.
                c.translate(777, 100f);
                date_packageTextsl.draw(c);
                c.restore();



                // package text
                Paint headingtextpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                headingtextpaint.setFilterBitmap(true);
                // This recolours name_paint, not headingtextpaint; the heading TextPaint copies
                // the still-default headingtextpaint, so the white colour comes from the
                // LargeTextFBDIWhite and speaker-detail spans.
                name_paint.setColor(Color.WHITE);
                name_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                TextPaint headingtextpaint1 = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                headingtextpaint1.setFilterBitmap(true);
                headingtextpaint1.set(headingtextpaint);

                String topic = singleSess.getTopic().toString().trim();
                Member member = realm.where(Member.class).equalTo("memberid", singleSess.getMemberid()).findFirst();
                String name_n_work = "";
                if (member.getName() != null) {
                    String spname = member.getName() + " as " + singleSess.getDesignation();
                    name_n_work = spname;
                }
                String place = "in " + singleSess.getPlace();

                SpannableString headingSpan = new SpannableString(topic);
                SpannableString spnameSpan = new SpannableString(name_n_work);
                SpannableString placeSpan = new SpannableString(place);

                headingSpan.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextFBDIWhite), 0, topic.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spnameSpan.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextWhiteSpeakerDetialsfbdi), 0, name_n_work.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                placeSpan.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextWhiteSpeakerDetialsfbdi), 0, place.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                CharSequence topic_nameTextSeq = TextUtils.concat(headingSpan, "\n", spnameSpan, "\n", placeSpan);

                // The extra spacing multiplier of 1.2 spaces out topic, speaker and place, which
                // are joined with newlines and drawn from (49, 475) inside the dark band.
                StaticLayout topic_packageTextsl = new StaticLayout(topic_nameTextSeq, headingtextpaint1, c.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0f, false);
                c.save();
                c.translate(49, 475f);
                topic_packageTextsl.draw(c);
                c.restore();

                //Session year to year text
                String year_to_yr = "[" + new Utils().getYear(singleSess.getFrom_ts()) + " - " + new Utils().getYear(singleSess.getTo_ts()) + "]";
                SpannableString year_to_yearSpan = new SpannableString(year_to_yr);
                year_to_yearSpan.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextWhiteSpeakerDetialsfbdi), 0, year_to_yr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                CharSequence year_to_year_TextSeq = TextUtils.concat(year_to_yearSpan);

                StaticLayout year_to_year_packageTextsl = new StaticLayout(year_to_year_TextSeq, user_detail_textpaint, c.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                c.save();
                c.translate(670, 485f);
                year_to_year_packageTextsl.draw(c);
                c.restore();

                //play Button
                Bitmap image2 = Bitmap.createScaledBitmap(getBitmapFromVectorDrawable(), 120, 120, true);

                // The 120×120 play icon is drawn at (381, 325), over the photo area, to mark the
                // card as a video.
                Matrix matrix3 = new Matrix();
                matrix3.postTranslate(381, 325);
                c.drawBitmap(image2, matrix3, paint2);

                // The upscale keeps the card's aspect ratio: 3000 / 900 = 3.33, and 763 × 3.33 ≈
                // 2543. It happens only in this branch.
                b = Bitmap.createScaledBitmap(b, 3000, 2543, true);

            }

            OutputStream fOut = null;
            String rootPath = Environment.getExternalStorageDirectory().toString();
            // Output goes to NorbeLia/Pictures under external storage; mkdirs creates the folder
            // on first use. Each session overwrites its own sessionid.jpg.
            File myDir = new File(rootPath + "/NorbeLia/" + "Pictures");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File file = new File(myDir, singleSess.getSessionid() + ".jpg");
            fOut = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            // insertImage copies the file into the MediaStore and returns a content URI string,
            // which share() wraps in an ACTION_SEND intent.
            String imageUri = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
            share(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            cancelDialog();
        } catch (IOException e) {
            e.printStackTrace();
            cancelDialog();
        } finally {
            // Closes this thread's Realm on success and on failure alike; the catch blocks handle
            // only file errors, and other exceptions reach createImage's doInBackground catch.
            realm.close();
        }
        // Dismisses the dialog on success as well. cancelDialog nulls the field, so the extra
        // calls from the catch blocks and onPostExecute do nothing further.
        cancelDialog();
    }



    /**
     * Replaces the fragment container with FailedAssessmentFragment without adding to the back
     * stack. It is reached when the question fetch or the session-validity check fails.
     */
    public void onFailedAssessmentClicked() {
        try {
            FailedAssessmentFragment fragment = new FailedAssessmentFragment();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ha_flfragment, fragment, null)
                    .commit();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Playlist bottom-sheet callback: jumps the player to the chosen play time string; ignored
     * when no player exists.
     */
    @Override
    public void onPlayListItemClicked(String playtime) {
        if (playerHandler!=null) {
            playerHandler.seek(playtime);
        }
    }

    @Override
    public void resumeFromPlaylist() {
        if (playerHandler!=null) {
            playerHandler.resume();
        }
    }

    /**
     * Entry point from outside this fragment to start a regular assessment. It applies the same
     * 100-point gate, and after onDestroyView has cleared manageAssessment it creates a fresh one,
     * because startAssessment needs an instance.
     */
    @Override
    public void startRegularMode() {

        if(totalPoints < 100){
            Intent openweb = new Intent(getActivity(), WebViewActivity.class);
            getActivity().startActivity(openweb);
            getActivity().finish();
        }else {

            if (manageAssessment != null) {
                Log.d(TAG, "vftofa");
            } else {
                manageAssessment = new ManageAssessment();
            }
            manageAssessment.setAssessmentMode(AssessmentModeEnum.regularmode);
            manageAssessment.startAssessment();
        }



    }

    /**
     * Pauses playback when control comes back from the other screen, so the video does not run
     * behind it.
     */
    @Override
    public void backFromFA() {
        if (playerHandler!=null ) {
            playerHandler.pause();
        }
    }
    /**
     * Tracks the assessment mode and state for this fragment
     */
    public class ManageAssessment {
        Questions currentQuestion;
        /**
         * Every new manager starts as not done and in mode none; only
         * setAssessmentMode(regularmode) followed by startAssessment leaves that state.
         */
        AssessmentStateEnum assessmentStateEnum = AssessmentStateEnum.assessment_notdone;
        AssessmentModeEnum modeEnum = AssessmentModeEnum.none;
        boolean isDreamReportExist = false;
        boolean gapassessment = false;
        DI di;

        public ManageAssessment() {
            assessmentStateEnum = AssessmentStateEnum.assessment_notdone;
            modeEnum = AssessmentModeEnum.none;
        }

        public void setQuestion(Questions question) {
            currentQuestion = question;
        }

        /**
         * The assessment button and the progress layout take turns: showing one hides the other.
         * setPercInProgressBar uses the hidden case.
         */
        public void setAssessmentButtonVisible(boolean visible) {
            if (visible) {
                btnassessment.setVisibility(View.VISIBLE);
                llprogress.setVisibility(View.GONE);
            } else {
                btnassessment.setVisibility(View.GONE);
                llprogress.setVisibility(View.VISIBLE);
            }
        }

        public void setGapassessment() {
            gapassessment = true;
        }

        public void setSingleAssessment() {
            gapassessment = false;
        }

        /**
         * Resets state and mode to their initial values, so a logged-out user never starts an
         * assessment from a stale regular mode. onResume calls it whenever login status is false.
         */
        public void beforeLogin() {
            assessmentStateEnum = AssessmentStateEnum.assessment_notdone;
            modeEnum = AssessmentModeEnum.none;
        }

        public void afterLogin() {

        }

        public AssessmentStateEnum getAssessmentState() {
            return assessmentStateEnum;
        }

        public AssessmentModeEnum getAssessmentMode() {
            return modeEnum;
        }

        /**
         * Copies only doingassessment, assessment_done and assessment_notdone. Any other constant,
         * such as playprevious_questionid, leaves the state unchanged.
         */
        public void setAssessmentState(AssessmentStateEnum state) {
            switch (state) {
                case doingassessment:
                    assessmentStateEnum = AssessmentStateEnum.doingassessment;
                    break;
                case assessment_done:
                    assessmentStateEnum = AssessmentStateEnum.assessment_done;
                    break;
                case assessment_notdone:
                    assessmentStateEnum = AssessmentStateEnum.assessment_notdone;
                    break;
            }
        }

        /**
         * Only regularmode and none are copied; any other constant leaves the mode unchanged.
         */
        public void setAssessmentMode(AssessmentModeEnum mode) {
            switch (mode) {
                case regularmode:
                    modeEnum = AssessmentModeEnum.regularmode;
                    break;
                case none:
                    modeEnum = AssessmentModeEnum.none;
                    break;
            }
        }

        /**
         * Regular mode marks the state as doing, releases the player so the video stops while the
         * assessment runs, and launches RegularAssessmentsActivity for this session. Mode none
         * only resets the state. Exceptions are logged rather than thrown, for example when the
         * player handler is already null.
         */
        public void startAssessment() {
            try {
                switch (modeEnum) {
                    case regularmode:
                        assessmentStateEnum = AssessmentStateEnum.doingassessment;
                        playerHandler.releasePlayer();
                        Intent assessment_intent = new Intent(getActivity(), RegularAssessmentsActivity.class);
                        assessment_intent.putExtra("sessionid", sessionid);
                        // The result comes back in onActivityResult, which checks only the result
                        // code, REGULAR_ASSESSMENT_RESULT, not this request code.
                        startActivityForResult(assessment_intent, 302);
                        break;
                    case none:
                        assessmentStateEnum = AssessmentStateEnum.assessment_notdone;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        /**
         * Shows the login bottom sheet. Success comes back as an AuthEvent on the bus, handled in
         * onAuthChanges.
         */
        public void callLogin() {
            try {
                BottomSheetDialogFragment loginBottomSheetFragment = new LoginBottomSheetFragment();
                loginBottomSheetFragment.show(getActivity().getSupportFragmentManager(), loginBottomSheetFragment.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Forwards the profile to findFreeAssessments, which saves it, reads the point balance and
         * relabels the button. Failures are logged.
         */
        public void setProfile(RegisteredUser profile) {
            try {
                findFreeAssessments(profile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public boolean isDreamReportExists() {
            return isDreamReportExist;
        }

        /**
         * Storing a report flips the button into share mode through disableAssessment and marks
         * the assessment done. GetQueBCat also sets mode none right after, so a later regularmode
         * check cannot restart the assessment.
         */
        public void setDreamReport(DI di) {

            this.di = di;
            isDreamReportExist = true;
            disableAssessment(di);
            // Goes through the fragment's field, not this; the two are the same object whenever
            // the fragment's current manager is the one being updated.
            manageAssessment.setAssessmentState(AssessmentStateEnum.assessment_done);
        }

        public DI getDreamReport() {
            return di;
        }

    }

    @Subscribe
    public void toolbarChanges(ToolbarEventEnum title) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BusProvider.getBus().register(this);
        BusProvider.getBus().post(ToolbarEventEnum.title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Overridden to add nothing to the bundle; super is not called.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Bus handler for assessment progress. Done moves to the review screen, doing resumes the
     * video, and playprevious_questionid replays the question whose id is carried in the host
     * activity's intent extra of the same name.
     */
    @Subscribe
    public void onAssessmentState(AssessmentStateEnum assessmentStateEnum) {
        switch (assessmentStateEnum) {
            case assessment_done:
                moveToAssFrag();
                break;
            case doingassessment:
                if (playerHandler != null) {
                    playerHandler.resume();
                }
                break;
            case playprevious_questionid:
                String qid = getActivity().getIntent().getStringExtra("playprevious_questionid");
                if (playerHandler != null) {
                    playerHandler.playPreviousQuestion(qid);
                }

                break;
        }
    }

    /**
     * Resets the manager and the button to "Start Assessment". It throws, and logs, when
     * manageAssessment is null after onDestroyView.
     */
    @Subscribe
    public void onLogout(LogoutEvent logoutEvent) {
        if (logoutEvent == LogoutEvent.logout) {
            try {
                manageAssessment.beforeLogin();
                afterLogout();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Subscribe
    public void onAssessmentMode(AssessmentModeEnum assessmentModeEnum) {
        switch (assessmentModeEnum) {
            case regularmode:
                break;
            case none:
                break;
        }
    }

    /**
     * Reacts to login and logout. Both release the player and refetch questions, with the session
     * flag true after login and false after logout; logout also resets mode, state and button
     * text. The fetch's onSuccess then sets either the profile or the report.
     */
    @Subscribe
    public void onAuthChanges(AuthEvent authEvent) {
        switch (authEvent) {
            case onLoginSuccess:
                if (playerHandler != null) {
                    playerHandler.releasePlayer();
                }
                // If onAssessmentClicked set regular mode before login, this fetch's onSuccess
                // calls startAssessment once the data arrives.
                new GetQueBCat(getActivity().getApplicationContext(), sessionid, true);
                break;
            case onLogoutSuccess:
                try {
                    playerHandler.releasePlayer();
                    manageAssessment.setAssessmentMode(AssessmentModeEnum.none);
                    manageAssessment.setAssessmentState(AssessmentStateEnum.assessment_notdone);
                    new GetQueBCat(getActivity().getApplicationContext(), sessionid, false);
                    afterLogout();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case startAssessment:
                // Posted by AssessmentWarning's "Got it, Let's Start".
                manageAssessment.startAssessment();
                break;
        }
    }




    /**
     * Resolves the current user and shows the balance on both assessment buttons. A passed profile
     * is used as it is, and its save to Realm, keyed by the current shared-preference session,
     * runs asynchronously. With no profile, the user is read from Realm by that session. With no
     * user found, nothing changes and totalPoints keeps its old value.
     */
    public void findFreeAssessments(final RegisteredUser profile) throws Exception {

        Realm realm = getUiRealm();
        RegisteredUser newInsRegisteredUser;
        if (profile != null) {
            newInsRegisteredUser = profile;
            // The async write copies the profile on Realm's worker thread; the empty OnSuccess
            // callback means nothing waits for it, and the code below reads the in-memory profile
            // instead.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    try {
                        profile.setSession(SharedPreferenceManager.getSession());
                        realm.copyToRealmOrUpdate(profile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                }
            });
        } else {
            newInsRegisteredUser = realm.where(RegisteredUser.class).equalTo("session", SharedPreferenceManager.getSession()).findFirst();
        }

        if (newInsRegisteredUser != null) {
            // This is the only place totalPoints is set, from the net balance. A balance of 120
            // lets assessments start; 99 sends the user to WebViewActivity.
            totalPoints = newInsRegisteredUser.getBalance_net();
            String highlight = "Current Balance: " + newInsRegisteredUser.getBalance_net() +" Points ";
            SpannableString regular = new SpannableString("Self Assessment (100 Points)");
            SpannableString ltextAssesmentButton = new SpannableString(highlight);

            // The span end of 28 is exactly the length of "Self Assessment (100 Points)".
            regular.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.LargeTextAsessmentButton), 0, 28, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ltextAssesmentButton.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.SmallTextAsessmentButton), 0, highlight.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            CharSequence assTextSeq = TextUtils.concat(regular, "\n", ltextAssesmentButton);
            btnassessment.setText(assTextSeq);

            String highlight1 = "Points " + newInsRegisteredUser.getBalance_net();
            TextUtils.concat("Quick Assessment (100 Points) ", "\n", highlight1);
            btnquickassessments.setText("Quick Assessment (100 Points) "+highlight1);
            btnquickassessments.setPaintFlags(btnquickassessments.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            manageAssessment.setAssessmentButtonVisible(true);
        }
    }

    /**
     * Loads the session by sessionid and its member and interviewer from the UI Realm into
     * sesMemInt. With no matching session, sesMemInt stays null and onViewCreated skips all view
     * setup.
     */
    void getSessionDetails() {
        Realm realm = getUiRealm();
        Session session = realm.where(Session.class).equalTo("sessionid", sessionid).findFirst();
        if (session != null) {
            sesMemInt = new SesMemInt();

            Member member = realm.where(Member.class).equalTo("memberid", session.getMemberid()).findFirst();
            Member interviewer = realm.where(Member.class).equalTo("memberid", session.getInterviewerid()).findFirst();
            sesMemInt.setMember(member);
            sesMemInt.setInterviewer(interviewer);
            sesMemInt.setSession(session);
        }


    }

    /**
     * Paired with the unregister in onDestroyView; both run once per view, so a recreated view
     * registers again.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        getActivity().registerReceiver(screenOnOffReceiver, filter);
    }

    BroadcastReceiver screenOnOffReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // Turning the screen off releases the player; screen on does nothing here, and
            // playback comes back through onResume or a new surface.
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                playerHandler.releasePlayer();
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {

            }
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Arguments are read here so sessionid is set before onViewCreated uses it for Realm
        // lookups and network calls.
        if (getArguments() != null) {
            sessionid = getArguments().getString("sessionid");
            name_n_work = getArguments().getString("name_n_work");
            time = getArguments().getString("time");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videofragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Order matters here. The manager and player must exist before getSessionDetails and the
     * GetQueBCat request, because the request's onSuccess feeds the player's slide and time maps.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnquickassessments.setPaintFlags(btnquickassessments.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        manageAssessment = new ManageAssessment();
        // Player subclasses PlayerHandler and maps its callbacks to this fragment's views; passing
        // this lets the handler reach the surface, anchor view and video file getters below.
        playerHandler = new Player(this);

        getSessionDetails();
        registerBroadcastReceiver();
        if (sesMemInt != null) {

            Answers.getInstance().logContentView(new ContentViewEvent().putContentType("Screen").putContentName("Video Fragment")
                    .putContentId(sesMemInt.getSession().getTopic()));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(sesMemInt.getSession().getTopic().toString());
            tvplace.setText("in " + sesMemInt.getSession().getPlace());
            tvname.setText(sesMemInt.getMember() != null ? sesMemInt.getMember().getName() + " as " + sesMemInt.getSession().getDesignation() : "");
            tvtime.setText("[" + new Utils().getYear(sesMemInt.getSession().getFrom_ts()) + " - " + new Utils().getYear(sesMemInt.getSession().getTo_ts()) + "]");
            loader_drawable = ivloader.getDrawable();
            // Setting the listener here starts playback through onSurfaceTextureAvailable once the
            // TextureView has a surface.
            textureView.setSurfaceTextureListener(this);
            manageAssessment.setAssessmentMode(AssessmentModeEnum.none);
            // A logged-in user's fetch includes session data, which can return a profile or
            // report. A logged-out user gets the button shown at once, since no profile will set
            // it visible.
            if (SharedPreferenceManager.getLoginStatus()) {
                new GetQueBCat(getActivity().getApplicationContext(), sessionid, true);
            } else {
                new GetQueBCat(getActivity().getApplicationContext(), sessionid, false);
                manageAssessment.setAssessmentButtonVisible(true);
            }

            // The thumbnail loads now but stays hidden until videoPaused shows it behind the play
            // button.
            Glide.with(getActivity()).load("http://cdn.videoapp.example/pages/"+sessionid+"/"+sessionid+".jpg").into(ivthumb);
            ivthumb.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the assessment button into a share button: two lines with the report value and its
     * date, and a share vector icon at the end. Failures are logged and leave the button
     * unchanged.
     */
    void disableAssessment(DI dreamReport) {
        try {
            String highlight = "Your Dream Index is " + dreamReport.getDi();
            String date = "calculated on " + new Utils().getshortDate("" + dreamReport.getTimestamp());

            SpannableString regular = new SpannableString(highlight);
            SpannableString ltextAssesmentButton = new SpannableString(date);

            regular.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.LargeTextAsessmentButton), 0, highlight.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ltextAssesmentButton.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.SmallTextAsessmentButton), 0, date.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            CharSequence assTextSeq = TextUtils.concat(regular, "\n", ltextAssesmentButton);
            btnassessment.setText(assTextSeq);
            VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_vector_share_px, getActivity().getTheme());
            btnassessment.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,vectorDrawable,  null);

            btnassessment.setEnabled(true);
            manageAssessment.setAssessmentButtonVisible(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Restores the plain "Start Assessment" label, removes the compound drawables, sets drawable
     * padding to 0 dp and shows the button again.
     */
    void afterLogout() {
        try {
            btnassessment.setText("Start Assessment");
            btnassessment.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnassessment.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            btnassessment.setEnabled(true);
            manageAssessment.setAssessmentButtonVisible(true);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Below API 16 it uses the window fullscreen flag; from 16 on it uses the decor view's system
     * UI visibility flags.
     */
    void hideStatusBar() {
        if (android.os.Build.VERSION.SDK_INT < 16) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getActivity().getWindow().getDecorView();
            // Hide the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    void showStatusBar() {
        if (android.os.Build.VERSION.SDK_INT < 16) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getActivity().getWindow().getDecorView();
            // Show the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Starts the loader only when it is currently hidden, so repeated calls do not restart an
     * animation already running.
     */
    void startloader() {
        try {
            if (ivloader.getVisibility() == View.GONE) {
                ivloader.setVisibility(View.VISIBLE);
                if (loader_drawable instanceof Animatable) {
                    ((Animatable) loader_drawable).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always stops the animation and hides the loader, even if it was never started.
     */
    void stoploader() {
        try {
            if (loader_drawable instanceof Animatable) {
                ((Animatable) loader_drawable).stop();
            }
            ivloader.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSessionid() {
        return sessionid;
    }

    /**
     * Wraps the TextureView's SurfaceTexture in a new Surface on each call, or returns null before
     * the texture is available; callers must handle null.
     */
    public Surface getSurfaceTexture() {
        if (textureView.isAvailable()) {
            return new Surface(textureView.getSurfaceTexture());
        }

        return null;

    }

    public FrameLayout getAnchorView() {
        return fldetails;
    }

    public TextView getDebugTextView() {
        return tvdebug;
    }

    public ManageAssessment getAssessmentManager() {
        return manageAssessment;
    }

    /**
     * After onDestroyView clears sesMemInt, this reloads the session details before reading the
     * video file name.
     */
    public String getVideoFile() {
        if (sesMemInt == null) {
            getSessionDetails();
        }
        return sesMemInt.getSession().getVideofile();
    }

    /**
     * Each time a surface appears, the player reattaches through resumeAfterRelease, the same call
     * onResume makes.
     */
    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
        if (playerHandler != null) {
            playerHandler.resumeAfterRelease();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning false tells the TextureView not to release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // On API levels above 23 the player is released in onStop as well as in onPause.
        if (com.google.android.exoplayer.util.Util.SDK_INT > 23) {
            if (playerHandler != null) {
                playerHandler.releasePlayer();
            }
        }
    }

    /**
     * Logged-out users are reset before playback resumes; on login this state is left as it was.
     */
    @Override
    public void onResume() {
        if (!SharedPreferenceManager.getLoginStatus()) {
            manageAssessment.beforeLogin();
        }
        if (playerHandler != null) {
            playerHandler.resumeAfterRelease();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (playerHandler != null) {
            playerHandler.releasePlayer();
        }
    }

    /**
     * Hides the assessment button, shows the progress layout and animates the bar to perc,
     * labelled for example "40% Complete".
     */
    public void setPercInProgressBar(int perc) {
        manageAssessment.setAssessmentButtonVisible(false);
        animatingProgressBar.setProgress(perc);
        animatingProgressBar.setText(perc + "% Complete");
        animatingProgressBar.startAgain();
    }

    /**
     * Player Class
     */
    class Player extends PlayerHandler {
        /**
         * Bridges PlayerHandler callbacks to this fragment's views: it loads slides, toggles the
         * thumbnail and play button, updates progress and opens the assessment prompt.
         */
        public Player(VideoFragment fragment) {
            super(fragment);
        }

        /**
         * Loads slide image fileNo.JPG for this session into the slide view. A load failure hides
         * the spinner and shows the retry button; success hides both.
         */
        @Override
        public void setCurrentSlide(String fileNo) {
            try {
                Glide.with(getActivity().getApplicationContext().getApplicationContext())
                        .load("http://cdn.videoapp.example/pages/" + sessionid + "/" + fileNo + ".JPG")
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                progress.setVisibility(View.GONE);
                                ibretry.setVisibility(View.VISIBLE);

                                // Returning false lets Glide go on with its default handling of
                                // the target after the visibility changes.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progress.setVisibility(View.GONE);
                                ibretry.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(ivslide);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * On pause the thumbnail and play button appear; start and resume hide them again.
         */
        @Override
        public void videoPaused() {
            ivthumb.setVisibility(View.VISIBLE);
            ibplay.setVisibility(View.VISIBLE);
        }

        @Override
        public void videoStarted() {
            ivthumb.setVisibility(View.GONE);
            ibplay.setVisibility(View.GONE);
        }

        @Override
        public void videoResumed() {
            ivthumb.setVisibility(View.GONE);
            ibplay.setVisibility(View.GONE);
        }

        @Override
        public void setTotalNoQuestions(int no) {
            total_questions = no;
        }

        @Override
        public void assessmentDone() {
            moveToAssFrag();
        }

        @Override
        public void gotoAssessmentReview() {
            moveToAssFrag();
        }

        @Override
        public void assessmentStarted(int perc) {
            setPercInProgressBar(perc);
        }

        @Override
        public void startLoader() {
            startloader();
            ibplay.setVisibility(View.GONE);
        }

        @Override
        public void showQuestionPopup(Questions qu) {

        }


        /**
         * Prompts for an assessment only while no report exists. The bottom sheet gets the session
         * topic and this fragment as its target with request code 12, so it can call back into it.
         */
        @Override
        public void showAssessmentPopup() {
            try {
                if (manageAssessment != null) {
                    if (!manageAssessment.isDreamReportExist) {
                        BottomSheetDialogFragment forceAssessmentBottomSheet = new ForceAssessmentBottomSheet();
                        Bundle bundle = new Bundle();
                        bundle.putString("topic", sesMemInt.getSession().getTopic());
                        forceAssessmentBottomSheet.setTargetFragment(VideoFragment.this, 12);
                        forceAssessmentBottomSheet.setArguments(bundle);
                        forceAssessmentBottomSheet.show(getActivity().getSupportFragmentManager(), forceAssessmentBottomSheet.getTag());
                    }


                }
            } catch (Exception e) {
                Log.e("VideoFragment", "err" + e);
            }


        }

        @Override
        public void stopLoader() {
            stoploader();
            ibplay.setVisibility(View.GONE);


        }

        @Override
        public void errorOccured() {
        }


    }

    /**
     * Handles the return from RegularAssessmentsActivity. With "move" true it releases the player,
     * shows full progress when perc is 100 and goes to the review screen. With "move" false it
     * pops the back stack.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        if (resultCode == REGULAR_ASSESSMENT_RESULT) {
            // getExtras() is read without a null check, so the result intent must carry extras
            // whenever the result code matches.
            if (intent.getExtras().getBoolean("move", false)) {
                if (playerHandler != null) {
                    playerHandler.releasePlayer();
                }
                int perc = intent.getExtras().getInt("perc");
                if (perc == 100){
                    setPercInProgressBar(perc);
                }
                moveToAssFrag();
            }else {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Releases the player and drops the view-bound objects. The Realm is closed so getUiRealm
     * reopens it next time. The receiver registered in onViewCreated is unregistered here.
     */
    @Override
    public void onDestroyView() {
        if (playerHandler != null) {
            playerHandler.releasePlayer();
        }
        // Nulling these makes later callbacks, such as bus events, take their null branches or
        // throw into their own catch blocks instead of touching the destroyed view.
        playerHandler = null;
        manageAssessment = null;
        sesMemInt = null;
        if (uiRealm != null) {
            uiRealm.close();
            uiRealm = null;
        }
        getActivity().unregisterReceiver(screenOnOffReceiver);
        super.onDestroyView();
    }

    /**
     * If a dialog is already showing, this call dismisses it and shows nothing. Otherwise it opens
     * an indeterminate dialog that cannot be cancelled.
     */
    void showDialog(String title, String msg) {
        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            } else {
                pd = ProgressDialog.show(getActivity(), title, msg, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses and forgets the dialog; further calls do nothing until showDialog creates a new
     * one.
     */
    void cancelDialog() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    @Subscribe
    public void onAssessmentPerc(AssessmentPercPojo assessmentPercPojo) {


    }

    /**
     * Bus handler that pauses playback only for the pausevideo event.
     */
    @Subscribe
    public void pauseVideo(MediaEventEnum event){
        if (event == MediaEventEnum.pausevideo) {
            if (playerHandler != null) {
                playerHandler.pause();
            }
        }
    }

    /**
     * Re-enables the button and sends the MediaStore URI as a JPEG through ACTION_SEND. It relies
     * on insertImage having returned a non-null URI string.
     */
    public void share(String imageUri) {
        btnassessment.setEnabled(true);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
        shareIntent.setType("image/jpeg");
        startActivity(shareIntent);
    }

    /**
     * ShareSingleReport adapter that routes its loader callbacks to this fragment's progress
     * dialog; its result callbacks do nothing.
     */
    class ShareImage extends ShareSingleReport {
        public ShareImage(Bitmap bitmap, SesMem sesMem, DI dreamReport, Context context) {
            super(bitmap, sesMem, dreamReport, context);
        }

        @Override
        public void showLoader() {
            VideoFragment.this.showDialog("", "Wait...");
        }

        @Override
        public void dismissLoader() {
            VideoFragment.this.cancelDialog();
        }

        @Override
        public void noInternet() {

        }

        @Override
        public void onFailed(String ee) {

        }

        @Override
        public void onSuccess(String responseString) {

        }

        @Override
        public void promptError(String ee) {

        }
    }

    /**
     * SaveResonseApi adapter that reports failures and missing connectivity as long toasts; its
     * other callbacks do nothing.
     */
    class SendResponse extends SaveResonseApi {
        public SendResponse(String[] response, Context context) {
            super(response, context);
        }

        @Override
        public void onSuccess(String responseString) {

        }

        @Override
        public void onFailed(String ee) {
            try {
                if (getActivity().getApplicationContext() != null) {
                    Toast.makeText(getActivity(), ee, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void promptError(String ee) {

        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void noInternet() {
            try {
                if (getActivity().getApplicationContext() != null) {
                    Toast.makeText(getActivity(), "Please Check Your Internet Connection!", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * IsSessionValid adapter. A failure opens FailedAssessmentFragment, and its loader callbacks
     * show and dismiss the progress dialog with a waiting message.
     */
    class IsSessionVal extends IsSessionValid {
        Context context;

        public IsSessionVal(Context context, String sessionid) {
            super(context, sessionid);
            this.context = context;
        }

        @Override
        public void onSuccess(String responseString) {

        }

        @Override
        public void onFailed(String ee) {
            onFailedAssessmentClicked();
        }

        @Override
        public void promptError(String ee) {

        }

        @Override
        public void showLoader() {
            showDialog("", "Waiting for Instruction Screen");
        }

        @Override
        public void dismissLoader() {
            cancelDialog();
        }

        @Override
        public void noInternet() {
            if (context != null) {
                Toast.makeText(getActivity().getApplicationContext(), "Please check your internet!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Question fetch whose success callback wires the fetched data into the manager and the
     * player. The session flag passed to the base class differs between logged-in and logged-out
     * requests. A failure opens FailedAssessmentFragment.
     */
    class GetQueBCat extends GetQuestionsWithEverything {
        public GetQueBCat(Context context, String sessionid, boolean session) {
            super(context, sessionid, session);
        }

        /**
         * Parses the JSON into a QueCatCollection and updates the manager. It sorts the question
         * categories, saves questions and slides to shared preferences, builds the player's slide
         * and time maps, and starts an assessment if regular mode is still set. Any exception
         * stops the remaining steps and is only logged.
         */
        @Override
        public void onSuccess(String data) {
            try {
                    QueCatCollection quecatcol = new Gson().fromJson(data, QueCatCollection.class);

                    // A profile without a report means the user may assess, so points and the
                    // button are refreshed. A report takes priority and turns the button into
                    // share mode.
                    if (quecatcol.getReport() == null && quecatcol.getProfile() != null) {
                        manageAssessment.setProfile(quecatcol.getProfile());
                    }else if(quecatcol.getReport() != null ||  quecatcol.getProfile() != null){
                        if (quecatcol.getReport() != null) {
                            manageAssessment.setDreamReport(quecatcol.getReport());
                            manageAssessment.setAssessmentState(AssessmentStateEnum.assessment_done);
                            manageAssessment.setAssessmentMode(AssessmentModeEnum.none);
                        }
                    }


                    final List<QuestionByCatPojo> ques_by_cat = quecatcol.getData();

                    //sort categories by the number in their first question's id
                    Collections.sort(ques_by_cat, new Comparator<QuestionByCatPojo>() {
                        @Override
                        public int compare(QuestionByCatPojo o1, QuestionByCatPojo o2) {
                            String str1 = o1.getArray_to_json().get(0).getQuestion().getQuestionid();
                            String str2 = o2.getArray_to_json().get(0).getQuestion().getQuestionid();
                            // The third dash-separated part of each category's first question id
                            // is parsed as a number. For example "q-cat-12" gives 12 and sorts
                            // after "q-cat-3", whereas a plain string sort would put it first. An
                            // id with fewer than three parts throws, and the catch below skips
                            // saving and the player maps.
                            Integer int1 = Integer.parseInt(str1.split("-")[2]);
                            Integer int2 = Integer.parseInt(str2.split("-")[2]);
                            return int1 - int2;
                        }
                    });

                            // Both lists are stored as JSON under fixed keys, so other screens can
                            // read the same sorted categories and slides.
                            SharedPreferenceManager.write("questions_by_cat", new Gson().toJson(ques_by_cat));
                            SharedPreferenceManager.write("slides_by_cat", new Gson().toJson(quecatcol.getSlides()));
                            // playerHandler must still exist here; if the view was destroyed
                            // before the response arrived, the call throws into the catch.
                            playerHandler.createSlideMap(quecatcol.getSlides());
                            playerHandler.createTimeMap(ques_by_cat);

                    // After a report arrives the mode is none, so this only starts an assessment
                    // for users without a report who chose regular mode before logging in.
                    if (manageAssessment.getAssessmentMode() == AssessmentModeEnum.regularmode) {
                        manageAssessment.startAssessment();
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onFailed(String ee) {
            onFailedAssessmentClicked();
        }

        @Override
        public void promptError(String ee) {

        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {


        }

        @Override
        public void noInternet() {

        }

    }


}

/*
 * Shows the Dream Index score computed from one session's answered questions, lists related
 * sessions, and lets the user share a picture card of the result. After the view is created, the
 * fragment opens a Realm and loads the session's Questions. calc_DI then computes the score, fills
 * the header and preview row, and builds a DiPojo that CalcDI sends. When that call succeeds,
 * Search fetches sessions of the same division and subdivision; updateRealm stores them on a
 * worker thread and then hands the list, without the current session, to SimilarAdapter. Sharing
 * downloads the session thumbnail, draws a card in saveInBackground, writes it as a JPEG,
 * registers it with the media store and starts a send intent. sessionid and selfassessment come
 * from the fragment arguments, while pojo, division, subdivision and thumbfile are set by calc_DI
 * and read later by the callbacks and the share path.
 */
package com.norbelia.jfh.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.adapro.Member;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.api.CalulateDreamIndex;
import com.norbelia.jfh.api.SearchApi;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.LogoutEvent;
import com.norbelia.jfh.pojo.DiPojo;
import com.norbelia.jfh.pojo.QuestionResponse;
import com.norbelia.jfh.pojo.Questions;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.pojo.SesMemInt;
import com.norbelia.jfh.pojo.SesMemIntCollection;
import com.norbelia.jfh.services.BusProvider;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Views are bound by ButterKnife in onCreateView. The sarr_ fields point at a preview row for the
 * current session inside the fragment's own layout.
 */
public class DreamIndexFragment extends Fragment implements Constants{
    /**
     * Both values are read from the arguments in onAttach. sessionid is the key for the Realm
     * lookups of Questions and Session, and selfassessment is shown and sent as the user's guess.
     */
    String  sessionid,selfassessment;

    @BindView(R.id.dif_tvsuggestion)
    TextView tvsuggestion;
    @BindView(R.id.dif_tvdi)
    TextView diftvdi;
    @BindView(R.id.dif_tvassessment)
    TextView diftvselfass;
    @BindView(R.id.dif_btnsharedi)
    AppCompatButton difbtnsharedi;
    @BindView(R.id.dif_recyclerview)
    RecyclerView difrecyclerview;
    /**
     * Created by setAdapter once the similar-session results have been saved and filtered.
     */
    SimilarAdapter adapter;
    @BindView(R.id.dif_tvinfo)
    TextView tvinfo;
    /**
     * Realm instance for the main thread, opened in onViewCreated and closed in onDestroyView.
     * saveInBackground and updateRealm open their own instances instead of using this one.
     */
    Realm realm;
    /**
     * Preview row for the current session, filled by calc_DI only when both its Session and its
     * Member exist in Realm.
     */
    @BindView(R.id.sarr_ivthumb)
    ImageView ivthumb;
    @BindView(R.id.sarr_tvtopic)
    TextView tvtopic;
    @BindView(R.id.sarr_tvtime)
    TextView tvtime;
    @BindView(R.id.sarr_tvname)
    TextView tvname;
    @BindView(R.id.sarr_tvplace)
    TextView tvplace;

    /**
     * Copied from the current Session in calc_DI and handed to Search. They remain null if that
     * Session is not in Realm.
     */
    String subdivision,division;
    @BindView(R.id.dif_clmain)
    ConstraintLayout clmain;
     /**
      * Holds the most recent dialog from showDialog. A second showDialog call overwrites the
      * reference, and closeDialog then dismisses only the newer dialog.
      */
     ProgressDialog pd;
     /**
      * Answered questions for sessionid, loaded before calc_DI runs. calc_DI both sums them and
      * sends them.
      */
     List<Questions> result;
     /**
      * Request built by calc_DI. The Retry action resends it unchanged, and saveInBackground reads
      * its score and timestamp for the card.
      */
     DiPojo pojo;
    /**
     * Parsed search results. SimilarAdapter sorts this list, and updateRealm removes the current
     * session from it.
     */
    List<SesMemInt> searchResults;
    /**
     * Thumbnail file name of the current session, set in calc_DI. createImage uses it to build the
     * download address.
     */
    String thumbfile;

    @OnClick(R.id.dif_btnsharedi)
    public void sharedi(){
        Answers.getInstance().logCustom(new CustomEvent("DreamIndex_Share_Click"));
        createImage();
    }

    /**
     * Glide downloads the thumbnail as a Bitmap and calls onResourceReady when it is ready.
     * onResourceReady is the only callback overridden, so no dialog is shown while the download
     * runs.
     */
    void createImage(){
            if(getActivity() == null && !isAdded()) return;
            try {
                Glide.with(getActivity().getApplicationContext())
                        .load("http://cdn.videopages.example/pages/" + sessionid + "/" + thumbfile)
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The dialog opened here is dismissed by the closeDialog calls at the end
                        // of saveInBackground.
                        showDialog("Wait...");
                        saveInBackground(resource);
                    }
                });
            }catch (Exception e){closeDialog();e.printStackTrace();}


    }

    /**
     * Rasterises the play icon at its intrinsic size into an ARGB_8888 bitmap. saveInBackground
     * scales this bitmap to 120 by 120 and stamps it on the card.
     */
    public Bitmap getBitmapFromVectorDrawable() {
        if(getActivity() == null && !isAdded()) return null;
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(getActivity().getApplicationContext(),R.drawable.vector_drawable_ic_play);

        // Below API 21 the drawable is wrapped and mutated, so that drawing it does not change the
        // shared cached instance.
        if (Build.VERSION.SDK_INT < 21) {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw; a drawable's default bounds are empty, so without this
        // line nothing would be drawn.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        drawable.draw(canvas);

        return bitmap;
    }

    // Composes the share card (thumbnail, user and session details) and shares it as a JPEG
    void saveInBackground(Bitmap bmp){

        // This method opens its own Realm and closes it in the finally block, whichever path
        // leaves the try.
        Realm realm = null;
        try {
            if(getActivity() == null && !isAdded()) return ;
            realm = Realm.getDefaultInstance();
            // If no Session matches, the later dereferences throw. The generic catch then closes
            // the dialog and nothing is shared.
            Session session = realm.where(Session.class).equalTo("sessionid",sessionid).findFirst();
            // The card is 900 by 763 px on a white background, and every offset below is measured
            // in these units.
            int width = 900;
            int croppedBmHeight = 763;
            Bitmap overlay = Bitmap.createBitmap(width, croppedBmHeight, Bitmap.Config.ARGB_8888);
            overlay.eraseColor(Color.WHITE);

            Canvas canvas = new Canvas(overlay);

            // The banner is scaled to full width keeping its aspect ratio, then pinned to the
            // bottom edge. For example, a 1200x300 source becomes 900x225 and is drawn at y = 763
            // - 225 = 538.
            Bitmap fbbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.fbshare);
            float ratioFb = (float) fbbmp.getHeight() / (float) fbbmp.getWidth();
            float new_heightfb = width * ratioFb;
            fbbmp = Bitmap.createScaledBitmap(fbbmp, width, (int) new_heightfb, false);
            Paint paintfb = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintfb.setFilterBitmap(true);
            Matrix matrixfb = new Matrix();
            matrixfb.postTranslate(0,croppedBmHeight - new_heightfb);
            canvas.drawBitmap(fbbmp, matrixfb, paintfb);
             // The thumbnail is scaled to 818 px wide keeping its ratio, which leaves 41 px
             // margins on each side (41 + 818 + 41 = 900). For example, a 1280x720 source has
             // ratio 0.5625, so its height is 460.125, truncated to 460.
             float ratio = (float) bmp.getHeight() / (float) bmp.getWidth();

            int new_height = (int)(818.0f * ratio);
            int new_width = (int) 818.0f;
            bmp = Bitmap.createScaledBitmap(bmp, new_width, new_height, false);

            Matrix matrix = new Matrix();
            // Placed 150 px down, below the header text that is drawn at y 30 and y 100.
            matrix.postTranslate(41, 150);


            canvas.drawBitmap(bmp, matrix, paintfb);

            // The translucent band starts 310 px below the thumbnail top and covers the rest of
            // the thumbnail. If new_height is 310 or less, the band is skipped.
            if (new_height > 310) {
                // For the 460 px example the band is 818 by 150 and covers y 460 to 610.
                Bitmap trBlack = Bitmap.createBitmap(new_width,new_height - 310 , Bitmap.Config.ARGB_8888);
                trBlack.eraseColor(getResources().getColor(R.color.transparent_black));

                Matrix matrixBlack = new Matrix();
                matrixBlack.postTranslate(41, 150 + 310);

                canvas.drawBitmap(trBlack, matrixBlack, paintfb);
            }


            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(true);
            paint.setColor(getResources().getColor(R.color.roboto_orangetext));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setFilterBitmap(true);
            // TextPaint.set copies the orange paint's colour and transfer mode. The
            // TextAppearanceSpans applied below override appearance per run of text.
            textPaint.set(paint);

            StaticLayout textLayout;
            // Finds the logged-in user by the stored session value. If no user is found, the whole
            // text, icon and upscale block is skipped, and the saved card holds only the images at
            // 900 by 763.
            RegisteredUser user = realm.where(RegisteredUser.class).equalTo("session", SharedPreferenceManager.getSession()).findFirst();


            if(user != null){
                String text2 = user.getName() + "'s ";
                // pojo was built by calc_DI during onViewCreated, so this is the locally computed
                // score.
                String text3 = pojo.getDi() + "";

                SpannableString mSentence = new SpannableString(text2);
                SpannableString mSentence1 = new SpannableString("Dream Index is ");
                SpannableString mSentence2 = new SpannableString(text3);

                mSentence.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextFBDI), 0, text2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The span ends at 15, the length of "Dream Index is ".
                mSentence1.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextOrangeFBDI), 0, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mSentence2.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextFBDI), 0, text3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                CharSequence text1 = TextUtils.concat(mSentence, " ", mSentence1, " ", mSentence2);

                // Wraps the text at the canvas width. The save/translate/restore pair moves only
                // this layout to (41, 30) and leaves later drawing unaffected.
                textLayout = new StaticLayout(text1, textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                canvas.save();
                canvas.translate(41, 30);
                textLayout.draw(canvas);
                canvas.restore();

                TextPaint textPaintGrey = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                textPaintGrey.setFilterBitmap(true);
                textPaintGrey.setColor(getResources().getColor(R.color.medium_dark_grey));
                textPaintGrey.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

                String userDetails = user.getDesignation().trim() + " in " + user.getOrganisation().trim() + ", " + user.getCity();

                SpannableString SsuserDetails = new SpannableString(userDetails);
                SsuserDetails.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextgreyUserDetails), 0, userDetails.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                CharSequence welcome = TextUtils.concat(SsuserDetails);
                StaticLayout textLayoutDesignation = new StaticLayout(welcome, textPaintGrey, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                canvas.save();
                canvas.translate(41, 100);
                textLayoutDesignation.draw(canvas);
                canvas.restore();

                // Date of the assessment, taken from pojo's timestamp and drawn on the right at x
                // 777 on the same line as the user details.
                String userDetailDate = new Utils().getshortDate(pojo.getTimestamp()+"");

                SpannableString diteSpan = new SpannableString(userDetailDate);
                diteSpan.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextgreyUserDetails), 0, userDetailDate.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                CharSequence dateWel = TextUtils.concat(diteSpan);

                StaticLayout textLayoutDate = new StaticLayout(dateWel, textPaintGrey, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                canvas.save();
                canvas.translate(777, 100);

                textLayoutDate.draw(canvas);
                canvas.restore();


                Paint paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintWhite.setFilterBitmap(true);
                paint.setColor(Color.WHITE);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));


                TextPaint textWhitepaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                textWhitepaint.setFilterBitmap(true);
                textWhitepaint.set(paintWhite);


                // The topic, speaker and place lines go over the dark band.
                String sesTopic = session.getTopic().toString().trim();
                Member member = realm.where(Member.class).equalTo("memberid", session.getMemberid()).findFirst();
                String LecInfo = "", name1;

                // A missing member leaves the speaker line empty.
                if (member != null && member.getName() != null){
                    // On the card the speaker reads "name as designation", while the list rows use
                    // a comma instead.
                    name1 = member.getName() + " as ";
                    LecInfo = name1 + session.getDesignation();
                }

                String addressInfo = "in " + session.getPlace();

                SpannableString mSentence3 = new SpannableString(sesTopic);
                SpannableString mSentence4 = new SpannableString(LecInfo);
                SpannableString mSentence5 = new SpannableString(addressInfo);

                mSentence3.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextFBDIWhite), 0, sesTopic.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mSentence4.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextWhiteSpeakerDetialsfbdi), 0, LecInfo.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mSentence5.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextWhiteSpeakerDetialsfbdi), 0, addressInfo.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


                // Three lines are stacked and laid out with 1.2 line spacing, starting 15 px below
                // the band's top, at y = 150 + 310 + 15 = 475.
                CharSequence text4 = TextUtils.concat(mSentence3, "\n", mSentence4, "\n", mSentence5);


                StaticLayout textLayoutTopic = new StaticLayout(text4, textWhitepaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0F, false);
                canvas.save();

                canvas.translate(49,  150 + 310 + 15);

                textLayoutTopic.draw(canvas);
                canvas.restore();
                // The year range is drawn on the band's right side at (670, 485).
                String SesggestedTimeinfo = "[" + new Utils().getYear(session.getFrom_ts())+ " - " + new Utils().getYear(session.getTo_ts())+"]";
                SpannableString mSentence7 = new SpannableString(SesggestedTimeinfo);
                mSentence7.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextWhiteSpeakerDetialsfbdi), 0, SesggestedTimeinfo.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                CharSequence text6 = TextUtils.concat(mSentence7);
                StaticLayout textSuggestedTimeinfo = new StaticLayout(text6, textPaintGrey, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                canvas.save();
                canvas.translate(670, 150 + 310 + 25);

                textSuggestedTimeinfo.draw(canvas);
                canvas.restore();

                Bitmap vectorDrawable =  getBitmapFromVectorDrawable();
                Bitmap ImageBitmap = Bitmap.createScaledBitmap(vectorDrawable, 120, 120, true);
                Matrix postIcon = new Matrix();
                // The 120 px icon sits at x 381, so its centre is 441, close to the card centre of
                // 450. Its top is at 465 - 120 - 20 = 325, so its bottom lies 20 px above y 465.
                postIcon.postTranslate(381, 465 - 120 - 20);

                canvas.drawBitmap(ImageBitmap, postIcon, paintfb);

                // Upscales the finished card to 3000x2543, which keeps the ratio (763/900 and
                // 2543/3000 are both about 0.848). This upscale happens only when a user was
                // found.
                overlay = Bitmap.createScaledBitmap(overlay,  3000, 2543, true);
            }

            // The file is named after the session id, so sharing the same session again truncates
            // and overwrites the earlier JPEG.
            String dirPath  = Environment.getExternalStorageDirectory().toString() + "/NorbeLia/Pictures";
            File file = new File(dirPath);
            if (!file.exists())
                file.mkdirs();

            File f = new File(file, session.getSessionid() + ".jpg");
            OutputStream fOut = null;

            // Quality 100 is the JPEG maximum. The finally block closes the stream even if
            // compress or flush throws.
            fOut = new FileOutputStream(f);
            try {
                overlay.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }

            // insertImage copies the file into the media store and returns a content URI string,
            // or null if the insert fails. share receives that string.
            String bitmapPath = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), f.getAbsolutePath(), f.getName(), f.getName());
            share(bitmapPath);
        } catch (FileNotFoundException e) {
            // Both catch blocks print the error, close the dialog and return. The success path
            // closes the dialog after the finally block instead.
            e.printStackTrace();closeDialog();
            return;
        }catch (Exception e){ e.printStackTrace();closeDialog();
            return;
        }finally { if (realm != null) realm.close(); }
        closeDialog();
    }

    /**
     * Offers the image to apps that accept image/jpeg through ACTION_SEND. Errors such as no
     * matching activity are printed and then ignored.
     */
    void share(String p){
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(p));
            shareIntent.setType("image/jpeg");
            startActivity(shareIntent);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onAttach(Context context) {
         // getArguments is dereferenced here, so the fragment must be created with a Bundle that
         // holds sessionid and selfassessment.
         sessionid = getArguments().getString("sessionid");
         selfassessment = getArguments().getString("selfassessment");
         super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.dreamindexfragment,container,false);
        // Binding must follow inflation. Every @BindView id, including the sarr_ preview row, has
        // to exist in this layout, or bind throws.
        ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Answers.getInstance().logContentView(new ContentViewEvent().putContentType("Screen").putContentName("DreamIndexFragment"));
        new Utils().hideKeyboardFromFocus(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        difrecyclerview.setLayoutManager(manager);
        // Registered here and unregistered in onDestroyView, so the logout handlers run only while
        // the view exists.
        BusProvider.getBus().register(this);
        // Must be open before the query below, because calc_DI also queries through this instance.
        realm = Realm.getDefaultInstance();

        diftvselfass.setText("[Your guess Dream Index was "+selfassessment+"]");

        SpannableString mSentence = new SpannableString("Next");
        SpannableString mSentence1 = new SpannableString(" Watch and Assess ");
        SpannableString mSentence2 = new SpannableString(" these videos as well");
        // The span end indexes equal the length of each literal: 4, 18 and 21.
        mSentence.setSpan(new TextAppearanceSpan(getContext(), R.style.SuggestionTextDIF), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mSentence1.setSpan(new TextAppearanceSpan(getContext(), R.style.SuggestionTextDIFBold), 0, 18, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mSentence2.setSpan(new TextAppearanceSpan(getContext(), R.style.SuggestionTextDIF), 0, 21, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence whatsNew = TextUtils.concat(mSentence, "",mSentence1, "", mSentence2);
        tvsuggestion.setText(whatsNew);

        // result must be loaded before calc_DI, which sums it and sends it.
        result = realm.where(Questions.class).equalTo("sessionid",sessionid).findAll();
        calc_DI();


        VectorDrawableCompat vectorDrawableCompat =
                VectorDrawableCompat.create(
                        getResources(), R.drawable.ic_vector_share_px, getActivity().getTheme());

        // Places the share icon at the end side of the button.
        difbtnsharedi.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, vectorDrawableCompat, null);
    }

    void showDialog(String msg){
        try {
            // Shows a non-cancelable dialog with an empty title. If show throws, the error is
            // printed and pd keeps its previous value.
            pd = ProgressDialog.show(getContext(), "", msg, false);
        }catch (Exception e){ e.printStackTrace();}
    }

    void closeDialog(){
        if(pd != null) pd.dismiss();
    }

    /**
     * Computes the score locally, fills the views, builds the request and starts the upload. Any
     * exception, such as a non-numeric response, is printed and stops the remaining steps.
     */
    void calc_DI(){
        if(getActivity() == null && !isAdded()) return;
        try {
            // Dream Index: sum of percentage * response over all questions, divided by 10
            int total = 0;
            // For example, percentage 40 with response 3 and percentage 60 with response 5 give
            // total 120 + 300 = 420, so DI is 42. With no questions, DI is 0.
            for (Questions qa : result) {
                int qid = qa.getPercentage();
                // The stored response is a string. Integer.valueOf throws on non-numeric text, and
                // the catch at the end then skips everything below.
                int response = Integer.valueOf(qa.getResponse());
                int currvalue = qid * response;
                total = total + currvalue;
            }
            double avg = (double) total;
            double calc = avg / 10.0d;
            // Math.round rounds halves up, so a total of 425 gives 42.5 and DI 43.
            long ll = Math.round(calc);
            int DI = (int) ll;

            String text1 = DI+"";

            SpannableString mSentence = new SpannableString("Your Dream Index is");
            SpannableString mSentence1 = new SpannableString(text1);

            mSentence.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.SmallTextDIF), 0, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mSentence1.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.LargeTextDIF), 0, text1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            CharSequence whatsNew = TextUtils.concat(mSentence, " ", mSentence1);
            diftvdi.setText(whatsNew);

             pojo = new DiPojo();
            pojo.setDi(DI + "");
            pojo.setSa(selfassessment);
            pojo.setTimestamp(new Utils().getTimeStamp());
            pojo.setSessionid(sessionid);
            // Split starts at "0" and becomes "1" only in the interviewer check below.
            pojo.setSplit("0");

            Session session = realm.where(Session.class).equalTo("sessionid",sessionid).findFirst();

            // Without a local Session, thumbfile, division and subdivision keep their earlier
            // values, and the request lacks the member and interviewer ids.
            if(session != null) {
                thumbfile = session.getThumbfile();
                division = session.getDivision();
                subdivision = session.getSubdivision();
                Member member = realm.where(Member.class).equalTo("memberid", session.getMemberid()).findFirst();
                // The preview row and info sentence are filled only when the session's Member is
                // also stored.
                if(member != null) {
                    Utils utils = new Utils();

                    tvtopic.setText(session.getTopic().toString());
                    tvplace.setText(session.getPlace());
                    String name1;
                    String LecInfo;
                    if (member.getName() != null)
                    {
                        name1 = member.getName() + ", ";
                        LecInfo = name1 + session.getDesignation();
                    } else {
                        LecInfo = "";
                    }
                    tvname.setText(LecInfo);
                    String SesggestedTimeinfo = "[" + utils.getYear(session.getFrom_ts()) + " - " + utils.getYear(session.getTo_ts()) + "]";
                    tvtime.setText(SesggestedTimeinfo);
                    Glide.with(getActivity().getApplicationContext()).load("http://cdn.videopages.example/pages/" + session.getSessionid() + "/" + session.getThumbfile()).into(ivthumb);

                    // Names the member and restates DI as a percentage, for example: your chances
                    // of success in the topic is 42%.
                    String inf1 = "This means according to " + member.getName();
                    String inf3 =   " \"your chances of success in " + session.getTopic()+" is "+ DI +"%\"";
                    SpannableString mSentence3 = new SpannableString(inf1);
                    SpannableString mSentence5 = new SpannableString(inf3);

                    mSentence3.setSpan(new TextAppearanceSpan(getContext(), R.style.InfoTextDIFblack), 0, inf1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    mSentence5.setSpan(new TextAppearanceSpan(getContext(), R.style.InfoTextDIF), 0, inf3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    CharSequence textinfo = TextUtils.concat(mSentence3, "", mSentence5);
                    tvinfo.setText(textinfo);
                }

                pojo.setSession_memberid(session.getMemberid());
                // Needs both an interviewer id and a posted time. The interviewer must also be
                // stored locally, and the posted time must count as expired, before split becomes
                // "1".
                if(session.getInterviewerid() != null && session.getPosted() != null ) {
                    Member interviewer = realm.where(Member.class).equalTo("memberid", session.getInterviewerid()).findFirst();
                    if (interviewer != null) {
                        pojo.setInterviewerid(interviewer.getMemberid());
                        if (new Utils().isSessionExpired(session.getPosted())) pojo.setSplit("1");
                    }
                }

            }

            // The request is built only when answers exist; otherwise a toast reports them
            // missing. The outcome arrives through the CalcDI callbacks.
            if(result != null && result.size() > 0) {

                List<QuestionResponse> questionResponses = new ArrayList<>();
                for (Questions res : result) {
                    // Each answer becomes a pair of question id and integer response.
                    QuestionResponse obj = new QuestionResponse(res.getQuestionid(), Integer.valueOf(res.getResponse()));
                    questionResponses.add(obj);
                }

                pojo.setQuestions(questionResponses);
                new CalcDI(pojo,getActivity().getApplicationContext());
            }else Toast.makeText(getContext(),"Sorry responses are missing !",Toast.LENGTH_LONG).show();
        }catch (Exception e){ e.printStackTrace();}
    }

    /**
     * Indefinite snackbar. Retry creates a new CalcDI with the same pojo, so the score and
     * timestamp sent are unchanged.
     */
    public void showError() {
        Snackbar.make(clmain, "No Internet Connection", Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {
                            new CalcDI(pojo,getActivity().getApplicationContext());
                        }catch (Exception e){ e.printStackTrace();}
                    }
                }).show();
    }



    /**
     * Replaces the host container without adding to the back stack, so Back does not return to
     * this screen.
     */
    public void onFailedAssessmentClicked() {
        FailedAssessmentFragment fragment = new FailedAssessmentFragment();
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.ha_flfragment, fragment, null).commit();
    }

    @Subscribe
    public void onAuthEvent(AuthEvent event) {
        try {
            if (event == AuthEvent.onLogoutSuccess) {
                SharedPreferenceManager.enableFinalActivityFinish();
                Fragment fragment = new MemberProfile();
                Bundle b = new Bundle();
                b.putString("sessionid", sessionid);
                fragment.setArguments(b);
                ((AppCompatActivity) getActivity())
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.ha_flfragment, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        }catch (Exception e){ e.printStackTrace();}
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        if(event == LogoutEvent.logout){
            try {
                SharedPreferenceManager.enableFinalActivityFinish();
                Fragment fragment = new MemberProfile();
                Bundle b = new Bundle();
                b.putString("sessionid", sessionid);
                fragment.setArguments(b);
                ((AppCompatActivity) getActivity())
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.ha_flfragment, fragment)
                        .addToBackStack(null)
                        .commit();
            }catch (Exception e){ e.printStackTrace();}
        }
    }

    /**
     * Routes the score upload's callbacks to this fragment. Loader events drive the progress
     * dialog, success records DI_DONE and starts Search, failure opens the failed-assessment
     * screen, and no connection offers Retry; promptError does nothing.
     */
    class CalcDI extends CalulateDreamIndex {

        public CalcDI(DiPojo pojo, Context context) {
            super(pojo, context);
        }

        @Override
        public void showLoader() {
            showDialog("Calculating Dream Index....");
        }

        @Override
        public void dismissLoader() {
            closeDialog();

        }

        @Override
        public void onSuccess(String json) {
            SharedPreferenceManager.write("DI_DONE",true);
            // Search uses the division and subdivision that calc_DI copied from the current
            // Session.
            new Search(subdivision,division,getActivity());
        }

        @Override
        public void onFailed(String json) {
            onFailedAssessmentClicked();
        }

        @Override
        public void promptError(String json) {

        }

        @Override
        public void noInternet() {
            showError();
        }
    }

    /**
     * Only onSuccess acts. Every other callback is empty, so a failed search leaves the similar
     * list unshown.
     */
    class Search extends SearchApi {

        public Search(String subdivison, String division, Context context) {
            super(subdivison, division, context);
        }

        @Override
        public void showLoader() {

        }

        @Override
        public void onSuccess(String json) {
            Gson gson = new Gson();
            // Parses the response. The list from getData becomes searchResults, which updateRealm
            // saves and then filters.
            SesMemIntCollection collection = gson.fromJson(json, SesMemIntCollection.class);
            searchResults = new ArrayList<>();
            searchResults = collection.getData();
            updateRealm(searchResults);

        }

        @Override
        public void onFailed(String json) {

        }

        @Override
        public void promptError(String json) {

        }

        @Override
        public void noInternet() {

        }

        @Override
        public void dismissLoader() {

        }
    }

    /**
     * Saves the results on a worker thread, then prunes and shows them on the main thread in
     * onPostExecute.
     */
    public void updateRealm(final List<SesMemInt> items) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Realm realm = null;
                try {

                    // A Realm instance is tied to the thread that opened it, so this task opens
                    // and closes its own instance.
                    realm = Realm.getDefaultInstance();
                    for (final SesMemInt obj : items) {
                        if (obj != null) {
                            // Each item is saved in its own transaction. An exception cancels only
                            // the open transaction, keeps earlier items committed and stops the
                            // loop.
                            realm.beginTransaction();

                            if (obj.getSession() != null)
                                realm.insertOrUpdate(obj.getSession());

                            if (obj.getMember() != null)
                                realm.insertOrUpdate(obj.getMember());

                            if (obj.getInterviewer() != null)
                                realm.insertOrUpdate(obj.getInterviewer());

                            realm.commitTransaction();
                        }
                    }
                }catch (Exception e){ e.printStackTrace();
                    if (realm != null && realm.isInTransaction()) realm.cancelTransaction();
                }finally { if (realm != null) realm.close(); }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Drop the current session from the similar list
                int position = -1;
                // The match is case-insensitive and only the first match is removed. Each scanned
                // item must carry a Session.
                for(int i=0;i<searchResults.size();i++){
                    String currentSes = searchResults.get(i).getSession().getSessionid();
                    if(sessionid.equalsIgnoreCase(currentSes)) {
                        position = i;
                        break;
                    }
                }
                if(position >= 0)
                searchResults.remove(position);
                // If nothing is left, no adapter is set and the list stays as it was.
                if(searchResults.size() != 0)
                setAdapter();
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    void setAdapter(){
         // SimilarAdapter sorts searchResults in place, so this field ends up in rating order as
         // well.
         adapter = new SimilarAdapter(searchResults);
        if(difrecyclerview != null) difrecyclerview.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the bus registration and closes the Realm opened in onViewCreated.
        BusProvider.getBus().unregister(this);
        if (realm != null) realm.close();
    }

    /**
     * Shows similar sessions in descending rating order, all with the same row layout. Tapping a
     * row opens MemberProfile for that session.
     */
    class SimilarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants{

        List<SesMemInt> items;
        Fragment fragment;

        public SimilarAdapter(List<SesMemInt> items) {
            this.items = items;
            // Highest rated sessions first
            Collections.sort(this.items, new Comparator<SesMemInt>() {
                @Override
                public int compare(SesMemInt lhs, SesMemInt rhs) {
                    // Ratings are parsed as floats on every comparison. For example, "4.5" against
                    // "3" returns -1, so 4.5 comes first. A null or non-numeric rating makes the
                    // constructor throw.
                    if(Float.valueOf(Float.parseFloat(lhs.getSession().getRating())) > Float.valueOf(Float.parseFloat(rhs.getSession().getRating())))
                        return -1;
                    else if(Float.valueOf(Float.parseFloat(lhs.getSession().getRating())) < Float.valueOf(Float.parseFloat(rhs.getSession().getRating())))
                        return 1;
                    else return 0;
                }
            });
        }

        @Override
        public int getItemViewType(int position) {

            // Position 0 reports type 1 and every other position reports 0. onCreateViewHolder
            // ignores the type, so all rows are built the same way.
            if (position==0) {
                return 1;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                v = inflater.inflate(R.layout.swapadapter_regrow, parent, false);
                return new RegularRow(v);

        }

        /**
         * Binds its views through the generated binding class and serves as its own click
         * listener.
         */
        class RegularRow extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.sarr_ivthumb)
            ImageView ivthumb;
            @BindView(R.id.sarr_tvtopic)
            TextView tvtopic;
            @BindView(R.id.sarr_tvtime)
            TextView tvtime;
            @BindView(R.id.sarr_tvname)
            TextView tvname;
            @BindView(R.id.sarr_tvplace)
            TextView tvplace;

            public RegularRow(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                try {
                    Fragment fragment = new MemberProfile();
                    Bundle b = new Bundle();
                    // getPosition gives the tapped row's position. The session id and favourite
                    // flag are passed to MemberProfile, which replaces the container and is added
                    // to the back stack.
                    b.putString("sessionid", items.get(getPosition()).getSession().getSessionid());
                    b.putInt("isfav", items.get(getPosition()).getSession().getIsfav());
                    fragment.setArguments(b);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.ha_flfragment, fragment)
                            .addToBackStack(null)
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Each item must carry a Session, while the Member may be missing.
            Session currSes = items.get(position).getSession();
            Member member = items.get(position).getMember();
            Utils utils = new Utils();
            RegularRow row = (RegularRow) holder;
            row.tvtopic.setText(currSes.getTopic().toString());
            row.tvplace.setText(currSes.getPlace());

            String name1 = "";
            String LecInfo = "";
            // A result with no member leaves the name line empty.
            if (member != null && member.getName() != null) {
                name1 = member.getName() + ", ";

                LecInfo = name1 + currSes.getDesignation();
            }
            row.tvname.setText(LecInfo);

            String timeInfo = "[" + utils.getYear(currSes.getFrom_ts()) + " - " + utils.getYear(currSes.getTo_ts()) + "]";
            row.tvtime.setText(timeInfo);
            // Glide loads the session thumbnail into the row's ImageView, replacing any earlier
            // load when a holder is reused.
            Glide.with(getActivity().getApplicationContext()).load("http://cdn.videopages.example/pages/" + currSes.getSessionid() + "/" + currSes.getThumbfile())
                    .into(row.ivthumb);

        }

        @Override
        public int getItemCount() {
            // Counts the same list that updateRealm pruned and the constructor sorted.
            return items.size();
        }

    }


}

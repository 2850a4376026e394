/*
 * Runs a rating-style assessment screen: onPostCreate loads question categories saved as JSON in
 * shared preferences, sorts them and hands them to a QuestionAdapter that drives the navigation.
 * The adapter calls back into the inner class to show the question text and progress, restore a
 * saved 0–10 answer on the seek bar, fill the scale labels, resize the progress frame and cache
 * the video timing used by the play button. The button handlers forward next and previous to the
 * adapter. Every exit finishes with result code 301 carrying a completion percentage, plus a move
 * flag when leaving for review or on completion.
 */
package com.norbelia.jfh;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.adapro.RegularAsessmentsAdapter;
import com.norbelia.jfh.pojo.AnswerPojo;
import com.norbelia.jfh.pojo.QuestionByCatPojo;
import com.norbelia.jfh.seekbar.ComboSeekBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RegularAssessmentsActivity extends AppCompatActivity implements Constants {

    @BindView(R.id.raa_consquestions)
    ConstraintLayout consquestions;
    @BindView(R.id.raa_tvquestion)
    TextSwitcher tvquestion;
    @BindView(R.id.raa_tvpercentage)
    TextView tvpercentage;
    @BindView(R.id.raa_btnnext)
    Button btnnext;
    @BindView(R.id.raa_btnprevious)
    Button btnback;
    @BindView(R.id.raa_btnquickassessments)
    Button btnquickassessment;
    @BindView(R.id.raa_flpercentage)
    FrameLayout flpercentage;
    @BindView(R.id.raa_comboseekbar)
    ComboSeekBar comboSeekBar;
    @BindView(R.id.raa_tvlow)
    TextView tvlow;
    @BindView(R.id.raa_tvmiddle)
    TextView tvmiddle;
    @BindView(R.id.raa_tvhigh)
    TextView tvhigh;
    List<QuestionByCatPojo> mainlist;
    /**
     * Stays null if loading or sorting in onPostCreate throws, since it is only assigned at the
     * end of that try block.
     */
    QuestionAdapter adapter;
    /**
     * Set in setAnswerInUI with slide and endtime, then passed to the video screen by playVideo.
     */
    String videopos;

    /**
     * Seek bar position chosen by the user, 0 to 10, and passed to the adapter on Next; 5 is the
     * middle of the 11-step scale and is used when no stored answer exists.
     */
    int response = 5;
    /**
     * Last progress reported through supplydata, returned to the caller when the user leaves
     * through the back dialog.
     */
    int current_perc = 0;
    String slide;
    String endtime;
    String sessionid;


    /**
     * setFactory calls makeView to create the two TextViews that the TextSwitcher alternates
     * between when the question text changes.
     */
    private ViewSwitcher.ViewFactory mFactory = new ViewSwitcher.ViewFactory() {

        public View makeView() {
            return new TextView(RegularAssessmentsActivity.this);
        }
    };

    @OnClick(R.id.raa_btnnext)
    public void onNext() {
        // Any exception from OnNext is caught and ignored, including the case where adapter was
        // never built.
        try {
            adapter.OnNext(response);
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.raa_btnprevious)
    public void onPrevious() {
        if (adapter != null) {
            adapter.onPrevious();
        }
    }

    @OnClick(R.id.raa_btnquickassessments)
    public void gotoAssessmentReview() {
        // Saves the adapter's answers before returning; the result carries move=true with perc 0,
        // unlike doneAssessment, which reports 100.
        if (adapter != null) {
            adapter.saveList();
        }
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("move", true);
        bundle.putInt("perc", 0);
        returnIntent.putExtras(bundle);
        setResult(REGULAR_ASSESSMENT_RESULT, returnIntent);
        finish();
    }

    @OnClick(R.id.raa_ibplay)
    public void playVideo() {
        Intent i = new Intent(RegularAssessmentsActivity.this, VideoClipActivity.class);
        i.putExtra("slide", slide);
        i.putExtra("endtime", endtime);
        i.putExtra("sessionid", sessionid);
        // Concatenating with "" turns a null videopos into the string "null" instead of passing
        // null.
        i.putExtra("starttime", videopos + "");
        startActivity(i);
        // Passing 0 for both animations makes the video screen open without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regularassessmentactivity);

        try {
            // Without extras this throws; the exception is printed and sessionid stays null.
            sessionid = getIntent().getExtras().getString("sessionid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Wiring is done here rather than in onCreate so it runs after the views have been bound.
        comboSeekBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println(response);

                // The position is the index in the 11-item list built below, so it equals the
                // displayed number.
                response = position;
            }
        });

        // The factory must be set before any setText call, because the switcher needs its two
        // child views first.
        tvquestion.setFactory(mFactory);


        // Declare the in and out animations and initialize them
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);

        // set the animation type's to ViewSwitcher
        tvquestion.setInAnimation(in);
        tvquestion.setOutAnimation(out);

        List<String> items = new ArrayList<>();
        // Builds labels "  0" through "10"; only 0 gets two leading spaces, so the list has 11
        // entries.
        for (int i = 0; i < 11; i++) {
            if (i == 0) {
                items.add("  " + i);
            } else {
                items.add(i + "");
            }
        }
        comboSeekBar.setAdapter(items);
        comboSeekBar.setSelection(5);
        response = 5;
        btnquickassessment.setPaintFlags(btnnext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnback.setPaintFlags(btnback.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        String list_of_all_sess = SharedPreferenceManager.read("questions_by_cat", "");
        Type userType = new TypeToken<List<QuestionByCatPojo>>() {
        }.getType();
        mainlist = new ArrayList<>();
        try {
            mainlist = new Gson().fromJson(list_of_all_sess, userType);
            // Orders categories by the numeric third part of their first question id, ascending
            Comparator<QuestionByCatPojo> comparator = (c1, c2) ->
            {
                String id2 = c2.getArray_to_json().get(0).getQuestion().getQuestionid();
                String id1 = c1.getArray_to_json().get(0).getQuestion().getQuestionid();
                // Each id is split on "-" and its third part parsed as an integer; fewer than
                // three parts or a non-numeric part throws, and the catch below leaves adapter
                // unset.
                Integer k2 = Integer.parseInt(id2.split("-")[2]);
                Integer k1 = Integer.parseInt(id1.split("-")[2]);
                // With c1 having third part 3 and c2 having 7, k1 is 3 and k2 is 7, so this
                // returns -4 and c1 sorts first: the result is ascending by that number.
                return k1 - k2;
            };
            Collections.sort(mainlist, comparator);
            adapter = new QuestionAdapter(RegularAssessmentsActivity.this, mainlist, consquestions);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void animatePercentLayout(int size) {
        // Animates the frame from its current measured height to the target height over 300 ms;
        // each frame writes the height into the layout params and requests a new layout.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(flpercentage.getMeasuredHeight(), size).setDuration(300);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            Integer value = (Integer) valueAnimator1.getAnimatedValue();
            flpercentage.getLayoutParams().height = value.intValue();
            flpercentage.requestLayout();
        });
        AnimatorSet set = new AnimatorSet();
        set.play(valueAnimator);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }



    @Override
    public void onBackPressed() {
        // Back is replaced by a confirmation dialog; the screen only closes through its OK button.
        showAlert();

    }

    private void showAlert() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Not cancelable, so the user has to choose OK or Cancel.
        dialog.setCancelable(false);
        dialog.setMessage("You want to leave ");
        dialog.setTitle("Alert");
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent returnIntent = new Intent();
                Bundle bundle = new Bundle();
                // Returns the last percentage from supplydata, without the move flag the other
                // exits set.
                bundle.putInt("perc", current_perc);
                returnIntent.putExtras(bundle);
                setResult(REGULAR_ASSESSMENT_RESULT, returnIntent);
                finish();
            }
        });

        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getQuestions()  {

    }

    class QuestionAdapter extends RegularAsessmentsAdapter {

        public QuestionAdapter(Context context, List<QuestionByCatPojo> data, ConstraintLayout layout) {
            super(context, data, layout, true);

        }

        @Override
        public void supplydata(int perc, CharSequence data) {
            current_perc = perc;
            String digit = String.valueOf(perc);
            SpannableString span1 = new SpannableString("%\n Complete");
            SpannableString span2 = new SpannableString(digit);
            int startIndex = 0;
            // 11 is the length of "%\n Complete" (one percent sign, one newline, one space, eight
            // letters), so the small style covers the whole suffix.
            int endIndex = 11;
            span1.setSpan(new TextAppearanceSpan(RegularAssessmentsActivity.this, R.style.SmallTextPerc),
                    startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            span2.setSpan(new TextAppearanceSpan(RegularAssessmentsActivity.this, R.style.LargeTextPerc),
                    0, digit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Gives, for example with perc 40, a large "40" followed by a small "%", a line break
            // and " Complete"; the empty string adds nothing.
            CharSequence text = TextUtils.concat(span2, "", span1);

            tvpercentage.setText(text);

            tvquestion.setText(data);

        }

        @Override
        public void currentData(int id_q, int type) {

        }

        @Override
        public void doneAssessment() {
            Intent returnIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("move", true);
            bundle.putInt("perc", 100);
            returnIntent.putExtras(bundle);
            setResult(REGULAR_ASSESSMENT_RESULT, returnIntent);
            finish();
        }

        @Override
        public void setSize(int height) {
            animatePercentLayout(height);
        }

        @Override
        public void setAnswerInUI(int index_main, int index_sub) {
            // Caches the video position, slide and end time of the current question so playVideo
            // can open the matching clip.
            videopos = getVideopos(index_main, index_sub);
            slide = getSlide(index_main, index_sub);
            endtime = getEndtime(index_main, index_sub);

            String res = getResponse(index_main, index_sub);
            // A stored answer counts only when it is non-empty and not the text "null"; it is then
            // parsed as an integer seek bar position.
            if (res != null && !res.isEmpty() && !res.equalsIgnoreCase("null")) {
                comboSeekBar.setSelection(Integer.valueOf(res));
                response = Integer.valueOf(res);
            } else {
                comboSeekBar.setSelection(5);
                // In the fallback the seek bar and response are both reset to 5, matching the
                // default from onPostCreate.
                response = 5;
            }
        }

        @Override
        public void setHints(AnswerPojo answerPojo) {
            // Fills the labels for the low, middle and high ends of the 0–10 scale for the current
            // question.
            tvlow.setText(answerPojo.getLow());
            tvhigh.setText(answerPojo.getHigh());
            tvmiddle.setText(answerPojo.getMiddle());
        }

    }
}

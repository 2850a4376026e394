/*
 * Presents a full-height bottom sheet where the user rates assessment questions on a 0 to 10
 * seekbar, starting at or stepping toward a question chosen by the caller. onAttach loads the
 * categories from shared preferences, orders them and finds the indices of the requested category
 * and question. onShow wires the seekbar and builds a QuestionAdapter over that list, whose
 * overrides push progress, question text, stored answers and hints back into the views. The
 * dismiss flag, set by the adapter once the chosen question is reached or passed, decides whether
 * Next saves and closes the sheet or advances. Leaving posts an AssessmentStateEnum value on the
 * shared bus.
 */
package com.norbelia.jfh.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.adapro.RegularAsessmentsAdapter;
import com.norbelia.jfh.interfaces.AssessmentStateEnum;
import com.norbelia.jfh.pojo.AnswerPojo;
import com.norbelia.jfh.pojo.QuestionByCatPojo;
import com.norbelia.jfh.pojo.QuestionByTimePojo;
import com.norbelia.jfh.seekbar.ComboSeekBar;
import com.norbelia.jfh.services.BusProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ParallelAssessmentBottomsheet extends BottomSheetDialogFragment implements Constants, DialogInterface.OnShowListener {

    @BindView(R.id.pa_consquestions)
    ConstraintLayout consquestions;
    @BindView(R.id.pa_tvquestion)
    TextSwitcher tvquestion;
    @BindView(R.id.pa_tvpercentage)
    TextView tvpercentage;
    @BindView(R.id.pa_btnnext)
    Button btnnext;
    @BindView(R.id.pa_btnquickassessments)
    Button paBtnquickassessments;
    @BindView(R.id.pa_constraintlayout)
    ConstraintLayout paConstraintlayout;
    @BindView(R.id.pa_flpercentage)
    FrameLayout flpercentage;
    @BindView(R.id.pa_tvlow)
    TextView tvlow;
    @BindView(R.id.pa_tvhigh)
    TextView tvhigh;
    @BindView(R.id.pa_tvmiddle)
    TextView tvmiddle;
    @BindView(R.id.pa_comboseekbar)
    ComboSeekBar comboSeekBar;
    /**
     * Current seekbar value, 0 to 10. The value 5 is the midpoint used whenever a question has no
     * stored response.
     */
    int ans = 5;
    BottomSheetBehavior behavior;
    /**
     * When true, the Next button saves the answer and closes the sheet instead of advancing.
     */
    boolean dismiss = false;
    boolean done_assessment = false;
    /**
     * Read from the arguments. In gap mode Next walks question by question; otherwise the adapter
     * jumps straight to the chosen question.
     */
    boolean gapassessment = false;
    /**
     * Indices into the sorted list for the requested category and question. Both stay 0 when no
     * match is found.
     */
    int category;
    int question;
    QuestionAdapter adapter;
    /**
     * Id of the question last put in the UI, handed to the host activity by onPlay.
     */
    String current_questionid;
    List<QuestionByCatPojo> list;

    /**
     * Reports the assessment as done whatever the current position is, after the adapter stores
     * its list.
     */
    @OnClick(R.id.pa_btnquickassessments)
    public void gotoQuick() {
        //to save partially done questions first
        adapter.saveList();
        BusProvider.getBus().post(AssessmentStateEnum.assessment_done);
        dismiss();
    }

    /**
     * The question id is put on the host activity's intent before the event is posted, so the
     * extra is already in place for whatever handles playprevious_questionid.
     */
    @OnClick(R.id.pa_ibplay)
    public void onPlay() {
        getActivity().getIntent().putExtra("playprevious_questionid",current_questionid);//play previous question
        BusProvider.getBus().post(AssessmentStateEnum.playprevious_questionid);
        dismiss();
    }

    @OnClick(R.id.pa_btnnext)
    public void onNext() {
        // Once dismiss is set, the current answer is saved and the sheet closes with either
        // assessment_done or doingassessment. Otherwise only gap mode advances, and in neither
        // case a tap does nothing.
        if (dismiss) {
            adapter.savePreviousResponse(ans);
            if (done_assessment) {//done assessment
                BusProvider.getBus().post(AssessmentStateEnum.assessment_done);
            } else
                BusProvider.getBus().post(AssessmentStateEnum.doingassessment);
            dismiss();
        } else if (gapassessment) {//not dismiss and gap assessment onNext
            adapter.OnNext(ans);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Categories come from shared preferences; an empty stored value gives an empty list.
        String str = SharedPreferenceManager.read("questions_by_cat", "");
        Type type = new TypeToken<List<QuestionByCatPojo>>() {
        }.getType();
        list = new Gson().fromJson(str, type);
        if (list == null)
            list = new ArrayList<>();
        // getArguments must be non-null here. A missing category or questionid finds no match and
        // leaves the indices at 0.
        String category_name = getArguments().getString("category");
        String questionid = getArguments().getString("questionid");
        gapassessment = getArguments().getBoolean("gapassessment");

        //sort categories based on question number
        Comparator c = new Comparator<QuestionByCatPojo>() {
            @Override
            public int compare(QuestionByCatPojo questionByCatPojo, QuestionByCatPojo t1) {
                String question_t1 = t1.getArray_to_json().get(0).getQuestion().getQuestionid();
                String question = questionByCatPojo.getArray_to_json().get(0).getQuestion().getQuestionid();
                Integer i0 = Integer.parseInt(question_t1.split("-")[2]);
                Integer i1 = Integer.parseInt(question.split("-")[2]);
                return i1 - i0;
            }
        };
        Collections.sort(list, c);


        // The category match is case-insensitive. If names repeat, the last matching category
        // wins, and within it the last matching question id.
        for (int i = 0; i < list.size(); i++) {
            List<QuestionByTimePojo> list1 = list.get(i).getArray_to_json();
            if (category_name != null && category_name.equalsIgnoreCase(list.get(i).getCategory())) {
                category = i;//category selected
                for (int j = 0; j < list1.size(); j++) {
                    if (list1.get(j).getQuestion().getQuestionid().equalsIgnoreCase(questionid))//same question id
                        question = j;//question in category selected
                }
            }
        }


    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // Bus registration, inflation and binding happen here, since onCreateView only defers to
        // the superclass.
        super.setupDialog(dialog, style);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Screen")
                .putContentName("ParallelAssessment"));
        BusProvider.getBus().register(this);
        View contentView = View.inflate(getContext(), R.layout.parallelassessment, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        // Not cancelable, so back presses and outside taps do not close it; it closes through the
        // dismiss() calls in this class.
        dialog.setCancelable(false);


        // The sheet's container is the inflated view's parent. It gets MATCH_PARENT height, a
        // translucent dark background and a peek height of Integer.MAX_VALUE, so it is not shown
        // partly collapsed.
        View mView = (View) contentView.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        behavior = BottomSheetBehavior.from(mView);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        ((View) contentView.getParent()).setBackgroundColor(Color.parseColor("#b3000000"));

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(Integer.MAX_VALUE);
            contentView.requestLayout();
        }
        // The changed params are applied back to the container after the behavior is configured.
        mView.setLayoutParams(params);
        dialog.setOnShowListener(this);
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // A hidden sheet closes the dialog. Any drag is cancelled by forcing the expanded
            // state, so the sheet cannot be swiped away.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The clicked index is the rating itself, because the entries are 0 through 10 in order.
        comboSeekBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ans = i;
            }
        });
        paBtnquickassessments.setPaintFlags(paBtnquickassessments.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The factory must be in place before supplydata first calls setText on the switcher.
        tvquestion.setFactory(mFactory);
        Animation in = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
        tvquestion.setInAnimation(in);
        tvquestion.setOutAnimation(out);

        //populate seekbar
        List<String> values_list = new ArrayList<>();
        // Eleven labels, 0 to 10. The padding on 0 only changes its displayed text.
        for (int i = 0; i < 11; i++) {
            if (i == 0)
                values_list.add("  " + i);
            else
                values_list.add("" + i);
        }
        comboSeekBar.setAdapter(values_list);
        comboSeekBar.setSelection(5);
        if (gapassessment) {
            btnnext.setText("Next");//This is gap assessment
        }

        // Built last, once the seekbar, switcher and button text are set up, because the adapter's
        // overrides below write to those views.
        adapter = new QuestionAdapter(getActivity(), list, consquestions);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Bridges RegularAsessmentsAdapter callbacks to this sheet's views and to the category,
     * question and dismiss state.
     */
    class QuestionAdapter extends RegularAsessmentsAdapter {
        public QuestionAdapter(Context context, List<QuestionByCatPojo> list, ConstraintLayout consquestions) {
            super(context, list, consquestions, gapassessment);
        }

        @Override
        public void supplydata(int percent, CharSequence charSequenceQuestion) {
            // Example: percent 40 gives a large 40 followed by " %\n Complete" in the small style.
            // The span end of 12 is that label's full length.
            String str_percent = String.valueOf(percent);
            SpannableString percentage_text = new SpannableString(" %\n Complete");
            SpannableString score = new SpannableString(str_percent);
            percentage_text.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextPerc), 0, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            score.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextPerc), 0, str_percent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            CharSequence cq = TextUtils.concat(score, "", percentage_text);
            tvpercentage.setText(cq);
            tvquestion.setText(charSequenceQuestion);
        }

        @Override
        public void setSize(int size) {
            // Outside gap mode, the adapter is sent straight to the chosen question and the next
            // tap closes the sheet.
            animatePercentLayout(size);
            if (!gapassessment) {//not a gap assessment: jump straight to the selected question
                setSpecific(category, question);
                btnnext.setText("Back To Video");
                dismiss = true;
            }
        }

        @Override
        public void currentData(int current_category, int current_question) {
            // Compares the adapter's position with the chosen one. With a target of category 1,
            // question 2: at (1, 2) the button becomes Back To Video and dismiss is set. At (1, 0)
            // or (0, 5) it reads Next. At (2, 0) dismiss is set and the label is left as it is.
            if (current_category == category && current_question == question) {//current category and question
                dismiss = true;
                btnnext.setText("Back To Video");
            } else if (current_category < category || (current_category == category && current_question < question)) {//before the selected question
                if (current_category < category || current_question < question)
                    btnnext.setText("Next");
            } else//past the selected question
                dismiss = true;
        }

        @Override
        public void doneAssessment() {
        }

        @Override
        public void setAnswerInUI(int currentcategory, int currentquestion) {
            // Also records the question id for onPlay. A stored response must be numeric when
            // present, or Integer.valueOf throws; null, empty or the text null fall back to 5.
            String res = getResponse(currentcategory, currentquestion);
            current_questionid = getQuestionid(currentcategory, currentquestion);
            if (res != null && !res.isEmpty() && !res.equalsIgnoreCase("null")) {
                ans = Integer.valueOf(res);
                comboSeekBar.setSelection(ans);
            } else {//this question has never been answered
                ans = 5;
                comboSeekBar.setSelection(5);
            }
        }

        @Override
        public void setHints(AnswerPojo answerPojo) {
            tvlow.setText(answerPojo.getLow());
            tvhigh.setText(answerPojo.getHigh());
            tvmiddle.setText(answerPojo.getMiddle());

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Animates the percentage frame's height from its measured height to increase_wid pixels over
     * 300 ms with ease in and out, for example from 0 to 200. A layout pass is requested on every
     * frame.
     */
    public void animatePercentLayout(int increase_wid) {
        ValueAnimator va = ValueAnimator.ofInt(flpercentage.getMeasuredHeight(), increase_wid).setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                flpercentage.getLayoutParams().height = value.intValue();
                flpercentage.requestLayout();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(va);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Each TextSwitcher child is a plain TextView with default styling.
     */
    private ViewSwitcher.ViewFactory mFactory = new ViewSwitcher.ViewFactory() {

        @Override
        public View makeView() {
            return new TextView(getContext());
        }
    };

}

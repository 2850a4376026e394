/*
 * Shows a full-height bottom sheet that asks how good a topic is for the user, with a start button
 * and an underlined back button. The topic comes from the "topic" argument. Button choices go to
 * the VideoFragment set as this sheet's target fragment, through startRegularMode and backFromFA,
 * and then the sheet dismisses itself. All view setup happens in setupDialog, and a swipe that
 * hides the sheet also dismisses it.
 */
package com.norbelia.jfh.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norbelia.jfh.R;
import com.norbelia.jfh.interfaces.VftoFa;
import com.norbelia.jfh.services.BusProvider;

public class ForceAssessmentBottomSheet extends BottomSheetDialogFragment {


    @BindView(R.id.fass_btnstart)
    Button btnstart;
    @BindView(R.id.fass_btnback)
    Button btnback;

    @BindView(R.id.fass_tvquestion)
    TextView tvquestion;
    /**
     * Behavior of the sheet's CoordinatorLayout parent, read in setupDialog.
     */
    CoordinatorLayout.Behavior behavior;
    /**
     * Receives the button choices; set in onAttach from the target fragment.
     */
    VftoFa vftoFa;
    String question;

    /**
     * Notifies the target first, then dismisses. If no target was set, vftoFa is null and this
     * throws NullPointerException.
     */
    @OnClick(R.id.fass_btnstart)
    public void onstartClick() {
      vftoFa.startRegularMode();
      dismiss();


    }

    @OnClick(R.id.fass_btnback)
    public void onbackClick() {
        vftoFa.backFromFA();
        dismiss();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Precondition: the caller must set a VideoFragment as the target fragment, or this cast
        // throws ClassCastException. With no target at all, vftoFa stays null.
        vftoFa = (VideoFragment) getTargetFragment();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {

    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {

        super.setupDialog(dialog, style);

        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Screen")
                .putContentName("ForceAssessmentFragment"));
        BusProvider.getBus().register(this);
        // Inflated without a parent, so the dialog's container supplies the layout params read
        // below.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.forceassessment, null);

        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);

        View parent = (View) contentView.getParent();

        // The cast requires the view's parent to sit in a CoordinatorLayout. Its height is forced
        // to MATCH_PARENT so the sheet can fill the screen.
        CoordinatorLayout.LayoutParams layoutparams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        behavior = layoutparams.getBehavior();
        layoutparams.height = CoordinatorLayout.LayoutParams.MATCH_PARENT;

        ((View) contentView.getParent()).setBackgroundColor(Color.parseColor("#b3000000"));

        // A peek height of Integer.MAX_VALUE is taller than any screen, so even the collapsed
        // state shows the whole sheet. The callback turns a hide into a dismiss.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(Integer.MAX_VALUE);
            contentView.requestLayout();
        }
        // Params are set back on the parent so the MATCH_PARENT height takes effect.
        parent.setLayoutParams(layoutparams);

        // Precondition: arguments holding a "topic" string must be set. Without them, this line or
        // the SpannableString built from question below throws.
        question = getArguments().getString("topic");
        tvquestion.setText(question);
        btnback.setPaintFlags(btnback.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // setHyphenationFrequency exists only from API 23 (M), hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            tvquestion.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL);
        }
        // The question reads "How good is" / topic / "for me?" on three lines. End indexes 11 and
        // 7 equal the lengths of the two literals, and the topic span uses its own length.
        SpannableString ss1 = new SpannableString("How good is");
        SpannableString ss2 = new SpannableString(question);
        SpannableString ss3 = new SpannableString("for me?");

        ss1.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextAssessmentPopup), 0, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss2.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextAssessmentPopup), 0, question.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss3.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextAssessmentPopup), 0, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence finalText = TextUtils.concat(ss1, "\n", ss2, "\n", ss3);

        tvquestion.setText(finalText);

        SpannableString ss4 = new SpannableString("Start");
        SpannableString ss5 = new SpannableString("Self Assessment");

        // End indexes 5 and 15 equal the lengths of "Start" and "Self Assessment", so the button
        // shows a small "Start" followed by a large "Self Assessment".
        ss4.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextAssessmentPopupButton), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss5.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextAssessmentPopupButton), 0, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence finalText1 = TextUtils.concat(ss4, " ", ss5);
        btnstart.setText(finalText1);

    }

    /**
     * The field initializer runs at construction, so the callback already exists when setupDialog
     * attaches it.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            // A swipe that hides the sheet also dismisses the dialog fragment, so it does not stay
            // attached while hidden.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };
}

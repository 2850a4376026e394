/*
 * A bottom sheet notice with a single start button labelled with the logged-in user's name.
 * setupDialog does all the setup: it registers with the event bus and asks for playing video to
 * pause. It then inflates and binds the layout, builds the two-line button text and opens the
 * sheet fully. Tapping the button posts startAssessment on the bus and closes the dialog, and
 * dragging the sheet until it is hidden also dismisses it.
 */
package com.norbelia.jfh.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.MediaEventEnum;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.services.BusProvider;

import io.realm.Realm;

public class AssessmentWarning extends BottomSheetDialogFragment {
    @BindView(R.id.aw_btnassessment)
    Button login;

    @OnClick(R.id.aw_btnassessment)
    public void onloginClick() {
        BusProvider.getBus().post(AuthEvent.startAssessment);
        getDialog().dismiss();
    }

    SharedPreferenceManager spm;

    CoordinatorLayout.Behavior behavior;


    /**
     * Dismisses the fragment once the sheet is dragged fully hidden, so the dialog does not stay
     * open with nothing visible.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        BusProvider.getBus().register(this);
        // Posted before the content is shown, so any video handler listening on the bus pauses
        // while the notice is up.
        BusProvider.getBus().post(MediaEventEnum.pausevideo);
        @SuppressLint("RestrictedApi") View contentView = View.inflate(getContext(), R.layout.assessmentwarning, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        Realm realm = Realm.getDefaultInstance();
        // Reads the user stored for the current session. If there is none, getName throws and
        // setupDialog stops before the button is labelled.
        RegisteredUser registeredUser = realm.where(RegisteredUser.class).equalTo("session", SharedPreferenceManager.getSession()).findFirst();
        String name = "Logged in as " + registeredUser.getName();
        realm.close();


        SpannableString ss1 = new SpannableString("Got it, Let's Start");
        SpannableString ss2 = new SpannableString(name);
        // Span end 19 is the length of "Got it, Let's Start", so the large style covers the whole
        // first line.
        ss1.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextAsessmentButton), 0,19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss2.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextAsessmentButton), 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        CharSequence finalText = TextUtils.concat(ss1, "\n", ss2);

        login.setText(finalText);
        // The inflated view's parent is the sheet container, whose CoordinatorLayout behavior
        // controls dragging and collapse. The parent also gets a translucent black background.
        behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams())
                .getBehavior();
        ((View) contentView.getParent()).setBackgroundColor(Color.parseColor("#b3000000"));

        // With the peek height set to Integer.MAX_VALUE, even the collapsed state shows the whole
        // sheet. requestLayout applies the new height.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(Integer.MAX_VALUE);
            contentView.requestLayout();
        }

    }
}

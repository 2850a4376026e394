/*
 * Asks for the current passcode in a full-height bottom sheet. Once the passcode passes the
 * passcode rule, the sheet hands the text to the target fragment through
 * RestrictAuthBottomsheetInterface, hides the keyboard and closes. onAttach reads the target
 * fragment, setupDialog inflates and binds the layout and configures the sheet behaviour, and
 * onSubmit depends on both.
 */
package com.norbelia.jfh.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.Utils.Validations;
import com.norbelia.jfh.interfaces.MediaEventEnum;
import com.norbelia.jfh.interfaces.RestrictAuthBottomsheetInterface;
import com.norbelia.jfh.services.BusProvider;

public class RestrictAuthBottomSheet extends BottomSheetDialogFragment {
    @BindView(R.id.ral_tilcurrentpasscode)
    TextInputLayout tilcurrentpasscode;
    /**
     * Set in onAttach from the target fragment; it must be non-null when submit is tapped.
     */
    RestrictAuthBottomsheetInterface fragment;

    /**
     * The dialog closes only after a valid passcode has been sent; an invalid one leaves the sheet
     * open with the error shown.
     */
    @OnClick(R.id.ral_btnsubmit)
    public void onSubmit() {
        if (validate()) {
            fragment.sendCurrentPasscode(tilcurrentpasscode.getEditText().getText().toString());
            new Utils().hideKeyboard(getActivity());
            getDialog().dismiss();
        }
    }

    SharedPreferenceManager spm;

    /**
     * The target fragment must be a ProfileEditFragment, or the cast throws ClassCastException; a
     * missing target gives null, which fails only when onSubmit runs.
     */
    @Override
    public void onAttach(Context context) {
        fragment = (ProfileEditFragment) getTargetFragment();
        super.onAttach(context);
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {

        super.setupDialog(dialog, style);
        // Joins the bus and asks media subscribers to pause; the dialog's content must be set
        // before its parent's behaviour can be read below.
        BusProvider.getBus().register(this);
        BusProvider.getBus().post(MediaEventEnum.pausevideo);
        View contentView = View.inflate(getContext(), R.layout.restrict_auth_layout, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);

        behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent())
                .getLayoutParams())
                .getBehavior();
        ((View) (contentView.getParent())).setBackgroundColor(Color.parseColor("#b3000000"));
        // The oversized peek height makes the collapsed sheet show all of the content, and hiding
        // the sheet dismisses the fragment.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(Integer.MAX_VALUE);
            contentView.requestLayout();
        }
    }

    CoordinatorLayout.Behavior behavior;
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new
            BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Uses the same rule as the registration passcode: "valid" clears the error, and any other
     * string is shown as the error and makes the method return false.
     */
    public boolean validate() {
        Validations validations = new Validations();
        String errorDesc = validations.password(tilcurrentpasscode.getEditText().getText().toString());
        if (errorDesc.equalsIgnoreCase("valid")) {
            tilcurrentpasscode.setErrorEnabled(false);
        } else {
            tilcurrentpasscode.setErrorEnabled(true);
            tilcurrentpasscode.setError(errorDesc);
            return false;
        }
        return true;
    }
}

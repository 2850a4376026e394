/*
 * Bottom sheet where the user types a new passcode twice. On submit, validate compares the two
 * entries and checks each with Validations. Only when every check passes is the new passcode
 * posted on the Otto bus as an ErrorPojo tagged new_passcode; the keyboard is then hidden and the
 * sheet closed. setupDialog registers the sheet on the bus, asks for video playback to pause,
 * inflates and binds the layout, and makes the sheet open at full height and close when swiped
 * away.
 */
package com.norbelia.jfh.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.Utils.Validations;
import com.norbelia.jfh.interfaces.ErrorEnum;
import com.norbelia.jfh.interfaces.ErrorPojo;
import com.norbelia.jfh.interfaces.MediaEventEnum;
import com.norbelia.jfh.services.BusProvider;

public class ChangePasscodeBottomSheet extends BottomSheetDialogFragment {
    /**
     * The sheet's CoordinatorLayout behavior; it is null until setupDialog reads it.
     */
    CoordinatorLayout.Behavior behavior;
    SharedPreferenceManager spm;
    @BindView(R.id.cpbs_btnsubmit)
    Button submit;
    @BindView(R.id.cpbs_tilnewpasscode)
    TextInputLayout tilnewpasscode;
    @BindView(R.id.cpbs_tilconfirmpasscode)
    TextInputLayout tilconfirmpasscode;

    /**
     * The click is reported even when validation fails. Whoever receives the posted ErrorPojo
     * finds the new passcode in its error_message field.
     */
    @OnClick(R.id.cpbs_btnsubmit)
    public void onsubmitClick() {
        Answers.getInstance().logCustom(new CustomEvent("ChangePassword_Button_Click"));
        if (validate()) {
            ErrorPojo errorpojo = new ErrorPojo();
            errorpojo.setErrorEnum(ErrorEnum.new_passcode);
            errorpojo.setError_message(tilnewpasscode.getEditText().getText().toString());
            BusProvider.getBus().post(errorpojo);
            new Utils().hideKeyboard(getActivity());
            // The sheet is dismissed only on success, so failed input stays on screen with its
            // field errors.
            getDialog().dismiss();
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Screen")
                .putContentName("Change_Password_Fragment")
        );
        BusProvider.getBus().register(this);
        // Posted before the sheet shows, so a subscriber that is playing video can pause it.
        BusProvider.getBus().post(MediaEventEnum.pausevideo);
        View contentView = View.inflate(getContext(), R.layout.changepasscodebottomsheet, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        // The content view's parent is the sheet container inside a CoordinatorLayout, so its
        // layout params carry the BottomSheetBehavior. This lookup works only after setContentView
        // has attached the view.
        this.behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        ((View) contentView.getParent()).setBackgroundColor(Color.parseColor("#b3000000"));
        if (this.behavior != null && (this.behavior instanceof BottomSheetBehavior)) {
            ((BottomSheetBehavior) this.behavior).setBottomSheetCallback(this.mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) this.behavior).setPeekHeight(Integer.MAX_VALUE);
            contentView.requestLayout();
        }

    }

    /**
     * Checks that the two entries match exactly, and then checks each one; only the first
     * failing check puts its message on a field.
     */
    public boolean validate() {

        String pin = tilnewpasscode.getEditText().getText().toString();
        String npin = tilconfirmpasscode.getEditText().getText().toString();
        // Passcodes must match exactly, including letter case.
        if (pin.equals(npin)) {
            Validations validations = new Validations();
            String newPin = validations.password(tilnewpasscode.getEditText().getText().toString());
            // Validations.password returns "valid" for an acceptable entry and otherwise a
            // message, which is then shown as that field's error.
            if (newPin.equalsIgnoreCase("valid")) {
                tilnewpasscode.setErrorEnabled(false);
                String confirmPin = validations.password(tilconfirmpasscode.getEditText().getText().toString());
                if (confirmPin.equalsIgnoreCase("valid")) {
                    tilconfirmpasscode.setErrorEnabled(false);
                    return true;

                } else {
                    tilconfirmpasscode.setErrorEnabled(true);
                    tilconfirmpasscode.setError(confirmPin);
                    return false;
                }
            } else {
                tilnewpasscode.setErrorEnabled(true);
                tilnewpasscode.setError(newPin);
                return false;
            }
        } else {
            // On a mismatch, neither entry is checked further, and any earlier error on the
            // new-passcode field stays as it was. For example, "1234" against "1243" puts the
            // message on the confirm field only.
            tilconfirmpasscode.setErrorEnabled(true);
            tilconfirmpasscode.setError("Pass Codes didnt match!");
        }

        return false;
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Hiding the sheet by swiping also dismisses the fragment, so no empty dialog is left
            // behind.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };
}

/*
 * Shows a bottom-sheet dialog where the user enters a mobile number to recover a password.
 * setupDialog inflates the layout, binds the views, registers with the event bus and pauses video,
 * then sets the sheet to open fully and to dismiss itself when swiped hidden. Submitting validates
 * the number and shows a toast, naming the stored user's email if a user matching the session is
 * found. It then starts a Forgotpass request whose success callback closes the sheet. The bus
 * registration made in setupDialog is undone in onDestroyView.
 */
package com.norbelia.jfh.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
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
import com.norbelia.jfh.Utils.Validations;
import com.norbelia.jfh.api.ForgotPassApi;
import com.norbelia.jfh.interfaces.MediaEventEnum;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.services.BusProvider;

import io.realm.Realm;

public class ForgotPassword extends BottomSheetDialogFragment {
    /**
     * Read from the sheet's layout params in setupDialog; if it is null or not a
     * BottomSheetBehavior, the sheet keeps its default behavior.
     */
    CoordinatorLayout.Behavior behavior;
    @BindView(R.id.fbs_tilmobilenumber)
    TextInputLayout tilmobileno;
    @BindView(R.id.fbs_tietmobilenumber)
    AppCompatEditText etmobile;
    @BindView(R.id.fbs_btnback)
    Button back;

    /**
     * Dismisses the fragment once the sheet is swiped to hidden, so the dialog window is not left
     * open with no visible sheet; slide offsets are ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                ForgotPassword.this.dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };


    /**
     * An invalid number stops here, with only the inline error set by validate. The toast text
     * depends on a lookup of the RegisteredUser whose session matches the stored cookie. With no
     * match, or a null or empty email, the generic message is shown.
     */
    @OnClick(R.id.fbs_btnsubmit)
    public void onSubmit() {
        if (validate()) {
            Answers.getInstance().logCustom(new CustomEvent("ForgotSubmit_Click"));
            String userSession = SharedPreferenceManager.read("cookie", "");
            Realm realm = Realm.getDefaultInstance();
            String email;
            try {
                RegisteredUser user = realm.where(RegisteredUser.class).equalTo("session", userSession).findFirst();
                email = user != null ? user.getEmail() : null;
            } finally {
                realm.close();
            }
            if (email != null && !email.isEmpty()) {
                Toast.makeText(getActivity(), "Sending a new Pass Code to " + email + "!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Sending Password to your registered email!", Toast.LENGTH_LONG).show();
            }
            // The result comes back through the Forgotpass overrides below. Only onSuccess closes
            // the sheet, so a failure leaves it open for another try.
            Forgotpass forgotpass = new Forgotpass(etmobile.getText().toString(), getContext());
        }
    }

    @OnClick(R.id.fbs_btnback)
    public void onBack() {
        this.getDialog().dismiss();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Answers.getInstance().logContentView(new ContentViewEvent()
            .putContentType("Screen")
            .putContentName("ForgotPassword"));
        BusProvider.getBus().register(this);
        BusProvider.getBus().post(MediaEventEnum.pausevideo);
        // Views are inflated and bound before setContentView. The back button is styled only after
        // binding, since back is null until then.
        View contentView = View.inflate(getContext(), R.layout.forgotpasswordbottomsheet, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        back.setPaintFlags(back.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The content's parent is the sheet container made by the dialog, so it exists only after
        // setContentView; its layout params hold the sheet behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        behavior = (CoordinatorLayout.Behavior) params.getBehavior();
        ((View) contentView.getParent()).setBackgroundColor(Color.parseColor("#b3000000"));

        // A peek height of Integer.MAX_VALUE makes the collapsed state show as much of the sheet
        // as fits, so it opens fully instead of partly peeked. requestLayout applies the new
        // height.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(Integer.MAX_VALUE);
            contentView.requestLayout();
        }

    }

    /**
     * Called from onSuccess; the catch stops a request that finishes after the dialog is gone from
     * crashing the app.
     */
    public void backToLogin() {
        try {
            this.getDialog().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validations.phone returns the word valid (in any case) when the number passes, and an error
     * message otherwise. That message is shown under the field, and the error is cleared on
     * success.
     */
    public boolean validate() {
        String msg = new Validations().phone(etmobile.getText().toString());
        if (msg.equalsIgnoreCase("valid")) {
            tilmobileno.setErrorEnabled(false);
            return true;
        } else {
            tilmobileno.setErrorEnabled(true);
            tilmobileno.setError(msg);
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getBus().unregister(this);
    }


    /**
     * An inner class, so its callbacks can reach getActivity and backToLogin of the enclosing
     * fragment. Toasts use the application context. The try blocks catch the case where the
     * fragment has already detached and getActivity returns null.
     */
    class Forgotpass extends ForgotPassApi {
        public Forgotpass(String mobile, Context context) {
            super(mobile, context);
        }

        @Override
        public void onSuccess(String message) {
            try {
                Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            backToLogin();
        }

        @Override
        public void onFailed(String message) {
            try {
                Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showLoader() {

        }

        @Override
        public void promptError(String message) {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void noInternet() {

        }
    }
}

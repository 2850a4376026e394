package com.norbelia.jfh.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.api.SendActivationLink;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.services.BusProvider;

/**
 * Bottom-sheet twin of ActivationActivity, opened by the login sheet on error 103: asks the member
 * to open the activation link and can send it again. Arguments: cc, mobile, email, password.
 */
public class AccountNotActivatedBottomSheetFragment extends BottomSheetDialogFragment implements Constants {

    CoordinatorLayout.Behavior behavior;
    ProgressBar pb;
    Button btnresend;

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                AccountNotActivatedBottomSheetFragment.this.dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Screen")
                .putContentName("AccountNotActivated"));
        View contentView = View.inflate(getContext(), R.layout.accountnotactivatedbottomsheet, null);
        dialog.setContentView(contentView);
        pb = (ProgressBar) contentView.findViewById(R.id.anab_progressbar);
        btnresend = (Button) contentView.findViewById(R.id.anab_btnresend);
        Button back = (Button) contentView.findViewById(R.id.anab_btnback);
        back.setPaintFlags(back.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        final String cc = getArguments().getString("cc");
        final String mobile = getArguments().getString("mobile");
        final String email = getArguments().getString("email");
        final String password = getArguments().getString("password");
        ((TextView) contentView.findViewById(R.id.anab_tvmessage)).setText(REGISTER_POPUP + "\n\n" + (email == null ? "" : email));

        btnresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logCustom(new CustomEvent("ResendActivation_Click"));
                // SendActivationLink sends its 1st..5th arguments as mobile, countrycode, email,
                // password and referral.
                new SendLink(getContext(), mobile, cc, email, password, SharedPreferenceManager.read("referid", ""));
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                BusProvider.getBus().post(AuthEvent.login);
            }
        });

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        behavior = (CoordinatorLayout.Behavior) params.getBehavior();
        ((View) contentView.getParent()).setBackgroundColor(Color.parseColor("#b3000000"));
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(Integer.MAX_VALUE);
            contentView.requestLayout();
        }
    }

    class SendLink extends SendActivationLink {
        public SendLink(Context context, String mobile, String countrycode, String email, String password, String referral) {
            super(context, mobile, countrycode, email, password, referral);
        }

        @Override
        public void showLoader() {
            pb.setVisibility(View.VISIBLE);
            btnresend.setVisibility(View.GONE);
        }

        @Override
        public void dismissLoader() {
            pb.setVisibility(View.GONE);
            btnresend.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(String message) {
            showToast(message);
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }

        @Override
        public void promptError(String message) {
            showToast(message);
        }

        @Override
        public void noInternet() {
            showToast("No Internet Connection");
        }
    }

    void showToast(String message) {
        try {
            Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

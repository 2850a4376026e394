/*
 * Shows a bottom sheet form where the user enters designation, organisation and city, then sends
 * them through UpdatePersonalInfo. setupDialog inflates the layout, binds the four input layouts,
 * reads an optional DrawerContent argument and makes the sheet open at full height. The submit
 * click runs validate, builds a PersonalInfoEvent and creates an UpdatePersonalRequest. The
 * request's callbacks close the dialog and, on success, post the stored DrawerContent on the bus
 * so the caller can continue.
 */
package com.norbelia.jfh.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.Utils.Validations;
import com.norbelia.jfh.api.UpdatePersonalInfo;
import com.norbelia.jfh.interfaces.DrawerContent;
import com.norbelia.jfh.interfaces.PersonalInfoEvent;
import com.norbelia.jfh.services.BusProvider;

public class PersonalInformationBottomSheet extends BottomSheetDialogFragment {
    @BindView(R.id.pi_tilorganisation)
    TextInputLayout tilorganisation;
    @BindView(R.id.pi_tilcity)
    TextInputLayout tilcity;
    @BindView(R.id.pi_tilname)
    TextInputLayout tilname;
    @BindView(R.id.pi_tildesignation)
    TextInputLayout tildesignation;

    /**
     * Progress dialog owned by showDialog and cancelDialog; null means none has been created since
     * the last cancelDialog.
     */
    ProgressDialog pd;
    SharedPreferenceManager spm;
    CoordinatorLayout.Behavior behavior;
    /**
     * Optional item from the "drawer_content" argument; it stays null when no arguments are given,
     * and then nothing is posted after a successful update.
     */
    DrawerContent content;

    /**
     * Dismisses the fragment once the sheet is swiped into the hidden state, so the fragment does
     * not outlive its hidden sheet.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {

            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };


    @OnClick(R.id.pi_btnsubmit)
    public void onsubmit() {
        // Nothing is sent unless all three required fields are non-empty; validate has already
        // shown the error on the first empty one.
        if(validate())
        {
            PersonalInfoEvent ev=new PersonalInfoEvent();
            Utils utils=new Utils();
            // Each value is trimmed and lowercased before Utils.getCapitalString, so "  NEW delhi
            // " reaches it as "new delhi". The name field is not copied into the event.
            ev.setCity(utils.getCapitalString(tilcity.getEditText().getText().toString().trim().toLowerCase()));
            ev.setDesignation(utils.getCapitalString(tildesignation.getEditText().getText().toString().trim().toLowerCase()));
            ev.setOrganization(utils.getCapitalString(tilorganisation.getEditText().getText().toString().trim().toLowerCase()));
            // The instance is not kept; the callbacks of the inner class below handle the outcome.
            new UpdatePersonalRequest(ev,getActivity().getApplicationContext());
        }
    }

    public PersonalInformationBottomSheet() {
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        Answers.getInstance().logContentView(new ContentViewEvent().putContentType("Screen")
                .putContentName("PersonalInfo"));

        View contentView = View.inflate(getContext(), R.layout.personalinformation, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);

        // Arguments are optional; without them content stays null.
        if (getArguments() != null)
            content= (DrawerContent) getArguments().getSerializable("drawer_content");


        // After setContentView the inflated view sits inside the bottom sheet container, whose
        // CoordinatorLayout params carry the sheet behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();

        behavior = params.getBehavior();
        ((View) contentView.getParent()).setBackgroundColor(Color.parseColor("#b3000000"));

        // A peek height of Integer.MAX_VALUE makes the collapsed state as tall as the sheet can
        // be, so it opens fully instead of partly; requestLayout applies the new height.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(Integer.MAX_VALUE);
            contentView.requestLayout();
        }

    }


    /**
     * Checks designation, organisation and city in that order and returns false at the first empty
     * one, so only one error shows at a time. The check uses trimmed text, so a value of only
     * spaces counts as empty here, as it would after the trim in onsubmit.
     */
    public boolean validate() {
        Validations v = new Validations();
        v.name(tilname.getEditText().getText().toString());
        if (tildesignation.getEditText().getText().toString().trim().isEmpty()) {
            tildesignation.setErrorEnabled(true);
            tildesignation.setError("Please fill in the Designation details");
            return false;
        } else
            tildesignation.setErrorEnabled(false);
        if (tilorganisation.getEditText().getText().toString().trim().isEmpty()) {
            tilorganisation.setErrorEnabled(true);
            tilorganisation.setError("Please fill in the Organisation Name");
            return false;
        } else
            tilorganisation.setErrorEnabled(false);

        if (tilcity.getEditText().getText().toString().trim().isEmpty()) {
            tilcity.setErrorEnabled(true);
            tilcity.setError("Please fill city");
            return false;
        } else
            tilcity.setErrorEnabled(false);

        return true;
    }

    /**
     * Inner, non-static class so its callbacks can reach the fragment's content field, dialog and
     * activity.
     */
    class UpdatePersonalRequest extends UpdatePersonalInfo
    {


        public UpdatePersonalRequest(PersonalInfoEvent ev, Context c) {
            super(ev, c);
        }

        @Override
        public void promptError(String message) {

        }


        @Override
        public void onSuccess(String string) {
            // Posts the DrawerContent received in the arguments so a bus subscriber can carry on
            // with it; this is skipped when none was given.
            if(content!=null)
                BusProvider.getBus().post(content);
            getDialog().dismiss();
        }

        @Override
        public void onFailed(String msg) {
            // Dismisses first, then shows the server message as a long toast through the
            // application context.
            getDialog().dismiss();
            Toast.makeText(getActivity().getApplicationContext() ,msg,Toast.LENGTH_LONG).show();
        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void noInternet() {
            // Same closing as onFailed, but with a fixed message instead of one from the request.
            getDialog().dismiss();
            Toast.makeText(getActivity().getApplicationContext() ,"Interet not working, Please reconnect again!",Toast.LENGTH_LONG).show();;
        }
    }


    /**
     * Dismisses the current progress dialog if one exists, otherwise creates and shows an
     * indeterminate, non-cancelable one. pd is not cleared here, so only cancelDialog lets a later
     * call create a new dialog.
     */
    void showDialog()
    {
        try
        {
            if(pd!=null)
                pd.dismiss();
            else
            pd=ProgressDialog.show(getActivity().getApplicationContext(),"Wait","..",true,false);

        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }


    }

    /**
     * Dismisses and clears pd so the next showDialog call creates a fresh dialog; exceptions from
     * dismiss are only printed.
     */
    void cancelDialog()
    {
        try {
            if (pd != null) {
                pd.dismiss();
                pd = null;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}

/*
 * Shows a login form as a bottom sheet dialog and drives one login request from it. setupDialog
 * inflates the layout, binds the views, registers the fragment on the event bus, makes the sheet
 * open fully and fills the country code spinner through CcAdapter, which reorders
 * countryCodeCollection. A login click validates the passcode, builds a LoginEvent from the two
 * text fields and the selected dial code, and hands it to LoginRequestResponse. Its callbacks
 * toggle the progress bar, post success events on the bus, or route failures to field errors, a
 * follow-up sheet or a toast. The spinner position is used directly as an index into
 * countryCodeCollection, so the adapter and that list must stay in the same order.
 */
package com.norbelia.jfh.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.Utils.Validations;
import com.norbelia.jfh.api.LoginRequest;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.DrawerContent;
import com.norbelia.jfh.interfaces.LoginEvent;
import com.norbelia.jfh.interfaces.MediaEventEnum;
import com.norbelia.jfh.pojo.CountryCode;
import com.norbelia.jfh.pojo.RegisterCollection;
import com.norbelia.jfh.services.BusProvider;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements Constants so the error codes used as case labels in showError can be named without a
 * prefix.
 */
public class LoginBottomSheetFragment extends BottomSheetDialogFragment implements Constants {

    @BindView(R.id.lbs_tietpasscode)
    TextInputEditText etpasscode;
    @BindView(R.id.lbs_tietmobilenumber)
    TextInputEditText etmobno;
    @BindView(R.id.lbs_tilpasscode)
    TextInputLayout tilpasscode;
    @BindView(R.id.lbs_tilmobilenumber)
    TextInputLayout tilmobno;
    @BindView(R.id.lbs_progressbar)
    ProgressBar pb;
    @BindView(R.id.lbs_btnforgot)
    Button forgotpass;
    @BindView(R.id.lbs_btnlogin)
    Button login;
    @BindView(R.id.lbs_spcc)
    Spinner ccspinner;

    /**
     * Modal progress dialog handle; cancelDialog dismisses it and resets it to null.
     */
    ProgressDialog pd;
    /**
     * Closes the whole dialog once the sheet is dragged to the hidden state; otherwise the dialog
     * would stay open with its sheet hidden.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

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
     * Only the passcode is checked before sending; the mobile number goes out as typed. The
     * analytics event is logged only after validation passes.
     */
    @OnClick(R.id.lbs_btnlogin)
    public void onLogin() {
        if (validate()) {
            Answers.getInstance().logCustom(new CustomEvent("Login_Click"));
            postdata();
            // Hides the keyboard after the request has been started, using the inflated sheet view
            // as the focus anchor.
            new com.norbelia.jfh.Utils.Utils().hideKeyboardFromFocus(getActivity(), contentView);
        }
    }

    /**
     * The sheet is dismissed before the forgotpassword event is posted on the bus, in the same
     * order as the register button.
     */
    @OnClick(R.id.lbs_btnforgot)
    public void onForgot() {
        getDialog().dismiss();
        BusProvider.getBus().post(AuthEvent.forgotpassword);
    }



    SharedPreferenceManager spm;

    /**
     * Behavior taken from the sheet container's CoordinatorLayout params in setupDialog and used
     * only there.
     */
    CoordinatorLayout.Behavior behavior;
    /**
     * Optional DrawerContent read from the "drawer_content" argument; when present it is reposted
     * on the bus after a successful login.
     */
    DrawerContent content;
    /**
     * Root of the inflated sheet layout; ButterKnife binds the annotated fields against it, and it
     * anchors keyboard hiding.
     */
    View contentView;
    /**
     * Country codes loaded in setupDialog; CcAdapter sorts this list in place and inserts India at
     * index 0, and spinner positions index into it.
     */
    List<CountryCode> countryCodeCollection;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the sheet content and sets it on the dialog directly; the steps below depend on their
     * order.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Answers.getInstance().logContentView(new ContentViewEvent().putContentType("Screen").putContentName("LoginFragment"));
        // Registers for bus events and posts pausevideo while the login sheet opens.
        BusProvider.getBus().register(this);
        BusProvider.getBus().post(MediaEventEnum.pausevideo);
        contentView = View.inflate(getContext(), R.layout.loginbottomsheet, null);
        // Binding must come before any use of the annotated fields, such as forgotpass and
        // ccspinner below.
        ButterKnife.bind(this, contentView);
        // Setting the content view gives contentView a parent inside the sheet container, which
        // the behavior lookup below reads.
        dialog.setContentView(contentView);
        if (getArguments() != null)
            content = (DrawerContent) getArguments().getSerializable("drawer_content");

        Button register = contentView.findViewById(R.id.lbs_btnregister);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                try {
                    BusProvider.getBus().post(AuthEvent.register);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Underlines the forgot-password text by adding the flag to the button's existing paint
        // flags.
        forgotpass.setPaintFlags(forgotpass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The cast expects the sheet container to be a child of a CoordinatorLayout.
        behavior = ((CoordinatorLayout.LayoutParams) ((View)contentView.getParent()).getLayoutParams()).getBehavior();
        ((View) contentView.getParent()).setBackgroundColor(Color.parseColor("#b3000000"));

        // A peek height of Integer.MAX_VALUE makes the collapsed state show the whole sheet, the
        // callback turns hiding into a dismiss, and requestLayout applies the new height.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(Integer.MAX_VALUE);
            contentView.requestLayout();
        }

        // CcAdapter's constructor sorts and changes this list, so it must be loaded before the
        // adapter is created.
        countryCodeCollection=new com.norbelia.jfh.Utils.Utils().loadCc(getActivity());
        ccspinner.setAdapter(new CcAdapter());
    }


    /**
     * Validations.password returns "valid", in any case, for an accepted passcode and otherwise an
     * error message that is shown on the passcode layout. The method returns true only in the
     * first case.
     */
    public boolean validate()
    {
        Validations validation;
        validation = new Validations();
        String password=validation.password(etpasscode.getText().toString());
        if (password.equalsIgnoreCase("valid"))
        {
            tilpasscode.setErrorEnabled(false);
            return true;
        }
        else
        {
            tilpasscode.setErrorEnabled(true);
            tilpasscode.setError(password);
            return false;
        }

    }

    /**
     * Any exception while reading the fields or starting the request is printed and swallowed, so
     * the user sees no feedback in that case.
     */
    void postdata() {
        try {
            LoginEvent event = new LoginEvent();
            event.passcode = etpasscode.getText().toString();
            event.username = etmobno.getText().toString();
            // The spinner position indexes the list CcAdapter ordered; for example, position 0
            // gives "+91".
            event.countrycode=countryCodeCollection.get(ccspinner.getSelectedItemPosition()).getDial_code();
            new LoginRequestResponse(event, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showDialog() {
        if (pd != null)
            pd.dismiss();
        else {
            pd = ProgressDialog.show(getActivity(), "Wait", "..", true, false);
        }
    }

    /**
     * Does nothing when no dialog is showing.
     */
    void cancelDialog() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    void removeErrors() throws Exception {
        tilpasscode.setErrorEnabled(false);
        tilmobno.setErrorEnabled(false);
    }

    /**
     * Maps the server error code to a reaction: a follow-up sheet for inactive accounts, an inline
     * error on the matching field for a bad phone or passcode, and a toast for anything else.
     */
    void showError(RegisterCollection ser) throws Exception {
        Bundle bundle;
        switch (ser.getErr_code()) {
            // Dismisses this sheet and opens AccountNotActivatedBottomSheetFragment, passing the
            // dial code, the mobile number, the email from the response and the typed password
            // under the keys cc, mobile, email and password.
            case err_account_notActivated:
                getDialog().dismiss();
                bundle=new Bundle();
                bundle.putString("cc",countryCodeCollection.get(ccspinner.getSelectedItemPosition()).getDial_code());
                bundle.putString("mobile",etmobno.getText().toString());
                bundle.putString("email",ser.getEmail());
                bundle.putString("password",etpasscode.getText().toString());


                BottomSheetDialogFragment bsc=new AccountNotActivatedBottomSheetFragment();
                bsc.setArguments(bundle);
                bsc.show(getActivity().getSupportFragmentManager(),bsc.getTag());
                break;
            case err_invalid_phone:
                tilmobno.setErrorEnabled(true);
                tilmobno.setError(ser.getMessage());

                break;
            case err_invalid_passcode:
                tilpasscode.setError(ser.getMessage());
                tilpasscode.setErrorEnabled(true);
                break;
            default:
                // Any other code ends in a long toast with the server message.
                ShowErrornDism(ser.getMessage());
                break;
        }
    }

    /**
     * Shows msg as a long toast and dismisses nothing.
     */
    void ShowErrornDism(String msg)throws Exception
    {
        try {
            // If the fragment is detached, getActivity() returns null and this line throws; the
            // catch prints the exception, and no toast appears.
            Context context = getActivity().getApplicationContext();

            if (context != null) {
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /*
        Adapter populating the country code spinner.
        The collection is sorted by dial code (number), then the Indian code is added
        at index 0 so it comes first and is selected by default.
        The item selection listener turns the selected (closed) spinner text white,
        while the drop-down list keeps the item layout's own color.
     */
    class CcAdapter implements SpinnerAdapter {
        public CcAdapter() {
            try {

                /**
                 * Sorting the ISDs'(country codes) before populating in a spinner
                 */
                Comparator<CountryCode> comparator = new Comparator<CountryCode>() {

                    @Override
                    public int compare(CountryCode lhs, CountryCode rhs) {
                        // Drops the leading "+" and compares the rest as integers. For example,
                        // "+1" against "+44" gives 1 - 44 = -43, so "+1" sorts first. A dial code
                        // whose remainder is not a plain integer makes parseInt throw; the catch
                        // below prints it, and the constructor still goes on to insert India.
                        return Integer.parseInt((lhs.getDial_code()).substring(1)) - Integer.parseInt((rhs.getDial_code()).substring(1));
                    }
                };
                Collections.sort(countryCodeCollection, comparator);
            } catch (Exception e) {
                e.printStackTrace();
            }
            /**
             * Creating and adding India concerned values, in the 0th location,
             * as by default while populating/converting to spinner,
             * it will take value in the 0th location/index
             */
            CountryCode new_cc = new CountryCode();
            new_cc.setCode("IN");
            new_cc.setDial_code("+91");
            new_cc.setName("India");
            countryCodeCollection.add(0,new_cc);

/**
 * Makes the selected spinner text white
 */
            ccspinner.setOnItemSelectedListener(new CcSelect());
        }

        /**
         * The view passed in is the spinner's closed display built by getView, so only that text
         * turns white, not the drop-down rows.
         */
        class CcSelect implements AdapterView.OnItemSelectedListener {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The cast relies on getView returning a TextView; any failure is printed and
                    // ignored.
                    TextView tv = (TextView) view;
                    tv.setTextColor(Color.WHITE);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Inflates a new TextView on every call without reusing convertView. Each row reads
            // "(dial code) code", for example "(+91) IN", at 13sp.
            TextView view = (TextView) getActivity().getLayoutInflater().inflate(R.layout.sortingitemslayout, null, false);
            try {
                view.setText("(" + countryCodeCollection.get(position).getDial_code() + ") " + countryCodeCollection.get(position).getCode());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return view;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getCount() {
            // A null list and an empty list both give 0 items.
            if (countryCodeCollection == null || countryCodeCollection.size() == 0)
                return 0;
            return countryCodeCollection.size();
        }

        @Override
        public CountryCode getItem(int position) {
            return countryCodeCollection.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Uses the same layout and text as getDropDownView; CcSelect recolours this view white
         * when it is selected.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) getActivity().getLayoutInflater().inflate(R.layout.sortingitemslayout, null, false);
            try {
                view.setText("(" + countryCodeCollection.get(position).getDial_code() + ") " + countryCodeCollection.get(position).getCode());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return view;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }

    /**
     * Connects the LoginRequest callbacks to this fragment's views and bus; most callbacks catch
     * and print their own exceptions.
     */
    class LoginRequestResponse extends LoginRequest {
        public LoginRequestResponse(LoginEvent event, Context context) {
            super(event, context);
            try {
                // Field errors from a previous attempt are cleared after the superclass
                // constructor has run with the event and context.
                removeErrors();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Swaps the login button for the progress bar, so the button cannot be pressed while
         * loading; dismissLoader reverses the swap.
         */
        @Override
        public void showLoader() {
            pb.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
        }

        @Override
        public void dismissLoader() {
            login.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        }

        /**
         * Posts onLoginSuccess first, then the stored DrawerContent if any, and dismisses the
         * sheet last; an exception in any step skips the steps after it.
         */
        @Override
        public void onSuccess(String result) {
            try {
                BusProvider.getBus().post(AuthEvent.onLoginSuccess);
                if (content != null)
                    BusProvider.getBus().post(content);
                getDialog().dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String result) {
            try {
                // The failure body is parsed as a RegisterCollection JSON object. Malformed JSON
                // or a null object ends in the catch, which shows a generic message.
                RegisterCollection ser = new Gson().fromJson(result, RegisterCollection.class);
                showError(ser);
            } catch (Exception ex) {
                ex.printStackTrace();
                promptError("Login failed, Please try again!");
            }
        }

        /**
         * Connectivity failures get a fixed toast text instead of a server message.
         */
        @Override
        public void noInternet() {
            try {
                ShowErrornDism("Internet not working, Please reconnect again!");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void promptError(String result) {
            try {
                ShowErrornDism(result);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}

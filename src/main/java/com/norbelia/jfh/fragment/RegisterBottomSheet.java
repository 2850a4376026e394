/*
 * Shows a registration form as a full-height bottom sheet, checks its fields locally and sends
 * them as a RegisterEvent through a RegisterRequest subclass. setupDialog inflates and binds the
 * layout, joins the event bus, pauses media and fills the country-code spinner. The register
 * button then runs validate, postdata and the request callbacks, which toggle the progress bar,
 * map server error codes onto fields or show toasts. countryCodeCollection is shared by the
 * spinner adapter and postdata, so a spinner position indexes straight into it. On success or
 * back, the sheet closes and posts an event on the bus for other screens to handle.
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
import android.view.LayoutInflater;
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
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.Utils.Validations;
import com.norbelia.jfh.api.RegisterRequest;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.DrawerContent;
import com.norbelia.jfh.interfaces.ErrorEnum;
import com.norbelia.jfh.interfaces.ErrorPojo;
import com.norbelia.jfh.interfaces.MediaEventEnum;
import com.norbelia.jfh.interfaces.RegisterEvent;
import com.norbelia.jfh.pojo.CountryCode;
import com.norbelia.jfh.pojo.RegisterCollection;
import com.norbelia.jfh.services.BusProvider;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RegisterBottomSheet extends BottomSheetDialogFragment implements Constants {

    @BindView(R.id.rbs_tietpasscode)
    AppCompatEditText etpasscode;
    @BindView(R.id.rbs_tietmobilenumber)
    AppCompatEditText etmobno;
    @BindView(R.id.rbs_tietemail)
    AppCompatEditText etemail;
    @BindView(R.id.rbs_tietfullname)
    AppCompatEditText etname;
    @BindView(R.id.rbs_tietdesignation)
    AppCompatEditText etdesignation;
    @BindView(R.id.rbs_tietorganisation)
    AppCompatEditText etorganisation;
    @BindView(R.id.rbs_tilpasscode)
    TextInputLayout tilpasscode;
    @BindView(R.id.rbs_tilmobilenumber)
    TextInputLayout tilmobno;
    @BindView(R.id.rbs_tilemail)
    TextInputLayout tilemail;
    @BindView(R.id.rbs_tilfullname)
    TextInputLayout tilname;
    @BindView(R.id.rbs_tilorganisation)
    TextInputLayout tilorganisation;
    @BindView(R.id.rbs_tildesignation)
    TextInputLayout tildesignation;
    @BindView(R.id.rbs_btnback)
    Button back;
    @BindView(R.id.rbs_progressbar)
    ProgressBar pb;
    @BindView(R.id.rbs_btnregister)
    Button register;
    /**
     * Its selected position is used as an index into countryCodeCollection in postdata, so the
     * adapter must present that list in the same order.
     */
    @BindView(R.id.rbs_spcc)
    Spinner ccspinner;

    SharedPreferenceManager spm;
    ProgressDialog pd;
    /**
     * Read from the "drawer_content" argument in setupDialog; it stays null when the fragment has
     * no arguments.
     */
    DrawerContent content;
    /**
     * Filled by Utils.loadCc in setupDialog, then sorted by code and given India at index 0 by
     * CcAdapter; both the spinner rows and postdata read it by position.
     */
    List<CountryCode> countryCodeCollection;

    /**
     * Nothing is sent unless every field passes validate. The keyboard is hidden after the request
     * object has been created, using the sheet's root view for the focus lookup.
     */
    @OnClick(R.id.rbs_btnregister)
    public void onclickRegister() {
        if (validate()) {
            Answers.getInstance().logCustom(new CustomEvent("Register_Click"));
            postdata();
            new Utils().hideKeyboardFromFocus(getActivity(), contentView);
        }
    }

    /**
     * Dismisses first, then posts AuthEvent.login, so a bus subscriber handling that event takes
     * over after this sheet has closed.
     */
    @OnClick(R.id.rbs_btnback)
    public void onBackClick() {
        Answers.getInstance().logCustom(new CustomEvent("Register_Back_Click"));
        getDialog().dismiss();
        BusProvider.getBus().post(AuthEvent.login);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Root of the inflated layout. It is set in setupDialog and later used by onclickRegister to
     * hide the keyboard, so it is null before the dialog is set up.
     */
    View contentView;

    /**
     * Builds the whole view here instead of in onCreateView. Binding must come before the button
     * styling and spinner setup. setContentView must come before the behavior lookup, because
     * contentView has no parent until the dialog wraps it in its bottom-sheet container.
     */
    @Override
    public void setupDialog(final Dialog dialog, int style) {

        super.setupDialog(dialog, style);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Screen")
                .putContentName("RegisterFragment"));
        // Paired with the unregister in onDestroyView; posting pausevideo asks any media
        // subscriber to stop playback while the form is open.
        BusProvider.getBus().register(this);
        BusProvider.getBus().post(MediaEventEnum.pausevideo);
        contentView = View.inflate(getContext(), R.layout.registerbottomsheet, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);

        if (getArguments() != null) {
            content = (DrawerContent) getArguments().getSerializable("drawer_content");
        }
        // ORs the underline flag into the back button's existing paint flags, so its other flags
        // are kept.
        back.setPaintFlags(back.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The parent is the sheet container, whose CoordinatorLayout params carry the
        // BottomSheetBehavior; the ARGB colour string gives that container a partly transparent
        // black background.
        behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent())
                .getLayoutParams())
                .getBehavior();
        ((View) (contentView.getParent())).setBackgroundColor(Color.parseColor("#b3000000"));
        // A peek height of Integer.MAX_VALUE is larger than any content, so the collapsed sheet
        // shows all of it and the form opens fully; requestLayout applies the new height.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(Integer.MAX_VALUE);
            contentView.requestLayout();
        }
        // Must run before the adapter is built, because CcAdapter's constructor sorts this list
        // and inserts into it.
        countryCodeCollection = new Utils().loadCc(getActivity());

        ccspinner.setAdapter(new CcAdapter());


    }

    /**
     * Kept as a field so its type can be checked; only a BottomSheetBehavior gets the callback and
     * the peek height.
     */
    CoordinatorLayout.Behavior behavior;

    /**
     * Swiping the sheet down to STATE_HIDDEN dismisses the fragment, so a hidden sheet does not
     * stay attached; slide offsets are ignored.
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
     * Checks passcode, mobile, email, name, designation and organisation in that order and returns
     * false at the first failure. Only that field gets a fresh error, and later fields keep
     * whatever error state they had. Validations returns "valid" (compared ignoring case) or the
     * message to show; a failing passcode, for example, puts that message under the passcode field
     * and nothing after it is checked.
     */
    public boolean validate() {
        Validations validations = new Validations();
        String isPasscodeValid = validations.password(etpasscode.getText().toString());
        if (isPasscodeValid.equalsIgnoreCase("valid")) {
            tilpasscode.setErrorEnabled(false);
        } else {
            tilpasscode.setErrorEnabled(true);
            tilpasscode.setError(isPasscodeValid);
            return false;
        }

        String ismobnovalid = validations.phone(etmobno.getText().toString());
        if (ismobnovalid.equalsIgnoreCase("valid")) {
            tilmobno.setErrorEnabled(false);
        } else {
            tilmobno.setErrorEnabled(true);
            tilmobno.setError(ismobnovalid);
            return false;
        }

        String isvalidemail = validations.email(etemail.getText().toString());
        if (isvalidemail.equalsIgnoreCase("valid")) {
            tilemail.setErrorEnabled(false);
        } else {
            tilemail.setErrorEnabled(true);
            tilemail.setError(isvalidemail);
            return false;
        }

        String isValidname = validations.name(etname.getText().toString());
        if (isValidname.equalsIgnoreCase("valid")) {
            tilname.setErrorEnabled(false);
        } else {
            tilname.setErrorEnabled(true);
            tilname.setError(isValidname);
            return false;
        }

        // Designation and organisation are checked for emptiness after trimming, matching the
        // trimmed values sent in postdata.
        if (etdesignation.getText().toString().trim().isEmpty()) {
            tildesignation.setErrorEnabled(true);
            tildesignation.setError("Cannot leave blank!");
            return false;

        } else {
            tildesignation.setErrorEnabled(false);
        }

        if (etorganisation.getText().toString().trim().isEmpty()) {
            tilorganisation.setErrorEnabled(true);
            tilorganisation.setError("Cannot leave blank!");
            return false;
        } else {
            tilorganisation.setErrorEnabled(false);
        }


        return true;
    }


    /**
     * Copies the fields into a RegisterEvent. The mobile number goes in as username, and only
     * organisation and designation are trimmed. Creating RegisterRequestResponse is the step that
     * hands the event on.
     */
    void postdata() {
        RegisterEvent registerEvent = new RegisterEvent();
        registerEvent.email = etemail.getText().toString();
        registerEvent.passcode = etpasscode.getText().toString();
        registerEvent.username = etmobno.getText().toString();
        registerEvent.name = etname.getText().toString();

        // The spinner position indexes the same list the adapter shows; position 0 is the India
        // entry added by CcAdapter, so selecting it yields "+91".
        registerEvent.countrycode = countryCodeCollection.get(ccspinner.getSelectedItemPosition()).getDial_code();
        registerEvent.org = etorganisation.getText().toString().trim();
        registerEvent.des = etdesignation.getText().toString().trim();
        new RegisterRequestResponse(registerEvent, getActivity());

    }

    /**
     * Leaves the bus registration made in setupDialog, so bus events stop reaching this fragment
     * once its view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Binds the RegisterRequest callbacks to this sheet's views through the enclosing fragment's
     * fields; most callbacks catch and print any exception instead of letting it propagate.
     */
    class RegisterRequestResponse extends RegisterRequest {

        public RegisterRequestResponse(RegisterEvent event, Context context) {
            super(event, context);
            // Clears earlier server errors on email and mobile once the superclass constructor has
            // returned.
            try {
                removeErrors();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * Swaps the register button for the progress bar while a request is pending; dismissLoader
         * reverses the swap.
         */
        @Override
        public void showLoader() {
            pb.setVisibility(View.VISIBLE);
            register.setVisibility(View.GONE);
        }

        @Override
        public void dismissLoader() {
            pb.setVisibility(View.GONE);
            register.setVisibility(View.VISIBLE);
        }

        /**
         * Closes the sheet and hands the server's message to the bus as a showAlert ErrorPojo,
         * leaving the display of the message to whichever subscriber handles it.
         */
        @Override
        public void onSuccess(String jsonData) {
            try {
                getDialog().dismiss();
                ErrorPojo pojo = new ErrorPojo();
                pojo.setErrorEnum(ErrorEnum.showAlert);
                pojo.setError_message(new Gson().fromJson(jsonData, RegisterCollection.class).getMessage());
                BusProvider.getBus().post(pojo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Server error responses are turned into field errors or a toast by showError.
         */
        @Override
        public void onFailed(String response) {
            try {
                showError(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void noInternet() {
            try {
                ShowErrornDism("Internet not working, Please reconnect again!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Any status text from the request is shown as a long toast, and the sheet stays open.
         */
        @Override
        public void promptError(String status) {
            try {
                ShowErrornDism(status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the response as a RegisterCollection and routes by err_code: 101 marks the mobile
     * field, 102 marks the email field, and 103 or any other code shows the message as a toast. An
     * err_code of 102, for example, leaves the sheet open with the server message under email.
     * Malformed JSON makes Gson throw, and the exception propagates to the caller's catch.
     */
    void showError(String response) throws Exception {
        removeErrors();
        RegisterCollection registerCollection =
                new Gson().fromJson(response, RegisterCollection.class);
        int errCode = registerCollection.getErr_code();
        switch (errCode) {
            case err_phone_exist:
                tilmobno.setErrorEnabled(true);
                tilmobno.setError(registerCollection.getMessage());
                break;
            case err_email_exist:
                tilemail.setError(registerCollection.getMessage());
                tilemail.setErrorEnabled(true);
                break;
            case err_account_notActivated:
                ShowErrornDism(registerCollection.getMessage());
                break;

            default:
                ShowErrornDism(registerCollection.getMessage());
                break;
        }
    }

    /**
     * Only the two fields the server can flag are cleared; local validation errors on the other
     * fields remain.
     */
    void removeErrors() throws Exception {
        tilemail.setErrorEnabled(false);
        tilmobno.setErrorEnabled(false);
    }

    /**
     * Shows the message as a long toast with the application context and leaves the dialog open.
     * If the fragment is detached, getActivity() is null, the resulting exception is caught and
     * printed, and no toast appears.
     */
    void ShowErrornDism(String err) throws Exception {
        try {
            Context context = getActivity().getApplicationContext();
            if (context != null) {
                Toast.makeText(context, err, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Presents countryCodeCollection to the spinner directly, without observers or view recycling.
     * Its constructor changes the shared list: it sorts by code, then inserts India at index 0, so
     * India leads whatever the sort order. The constructor also installs the selection listener.
     */
    class CcAdapter implements SpinnerAdapter {

        public CcAdapter() {
            try {
                Comparator<CountryCode> comparator = new Comparator<CountryCode>() {
                    @Override
                    public int compare(final CountryCode object1, final CountryCode object2) {
                        return object1.getCode().compareTo(object2.getCode());
                    }
                };
                // A failed sort is printed and skipped, leaving the list in its loaded order.
                Collections.sort(countryCodeCollection, comparator);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // India is always offered as the first entry
            CountryCode countryCode = new CountryCode();
            countryCode.setCode("IN");
            countryCode.setDial_code("+91");
            countryCode.setName("India");

            // Inserted after sorting so it stays first; this moves every loaded entry one position
            // down.
            countryCodeCollection.add(0, countryCode);
            ccspinner.setOnItemSelectedListener(new CcSelect());
        }

        /**
         * Inflates a new row on every call and ignores convertView. An entry with dial code "+91"
         * and code "IN" reads "(+91) IN" at 13sp, and getView builds the same text for the closed
         * spinner.
         */
        @Override
        public View getDropDownView(final int position, final View convertView,
                                    final ViewGroup parent) {
            final LayoutInflater inflater = getActivity().getLayoutInflater();
            TextView textView = (TextView) inflater.inflate(R.layout.sortingitemslayout, null, false);
            try {
                textView.setText("(" + countryCodeCollection.get(position).getDial_code() + ") " + countryCodeCollection.get(position).getCode());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return textView;
        }

        /**
         * Observers are neither stored nor notified, so changes to the list after setAdapter send
         * no change notification to the spinner.
         */
        @Override
        public void registerDataSetObserver(final DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(final DataSetObserver observer) {

        }

        @Override
        public int getCount() {
            if (countryCodeCollection == null || countryCodeCollection.size() == 0) {
                return 0;
            }
            return countryCodeCollection.size();
        }

        @Override
        public CountryCode getItem(final int position) {
            return countryCodeCollection.get(position);
        }

        /**
         * Ids are positions, so they do not stay with an entry when the list changes, which
         * matches hasStableIds returning false.
         */
        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final LayoutInflater inflater = getActivity().getLayoutInflater();
            TextView textView = (TextView) inflater.inflate(R.layout.sortingitemslayout, null, false);
            try {
                textView.setText("(" + countryCodeCollection.get(position).getDial_code() + ") " + countryCodeCollection.get(position).getCode());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return textView;
        }

        /**
         * One row layout serves every entry.
         */
        @Override
        public int getItemViewType(final int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * Always reports non-empty, even when getCount returns 0.
         */
        @Override
        public boolean isEmpty() {
            return false;
        }

        /**
         * Colours the selected row's view white when the selection changes; if view is null or not
         * a TextView, the exception is caught and printed.
         */
        class CcSelect implements android.widget.AdapterView.OnItemSelectedListener {


            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view,
                                       final int position, final long id) {

                try {
                    ((TextView) view).setTextColor(Color.WHITE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        }

    }


}

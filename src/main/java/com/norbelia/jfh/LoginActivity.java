/*
 * Logs a user in with a country dial code, mobile number and PIN. onCreate binds the views, loads
 * and sorts the country codes into the spinner through CcAdapter, and spaces the PIN boxes once
 * the number field has a width. A login tap runs postdata, which checks the number and hands a
 * LoginEvent to LoginRequestResponse. That subclass's callbacks swap the progress bar and button,
 * open HomeActivity on success, or parse the failure JSON so showError can pick a field error, a
 * toast or ActivationActivity. The forgot, learn-more and share controls open a bottom sheet, the
 * tutorial screen or a WhatsApp chat.
 */
package com.norbelia.jfh;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.view.PinView;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.api.LoginRequest;
import com.norbelia.jfh.fragment.ForgotPassword;
import com.norbelia.jfh.interfaces.LoginEvent;
import com.norbelia.jfh.pojo.CountryCode;
import com.norbelia.jfh.pojo.RegisterCollection;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoginActivity extends AppCompatActivity implements Constants{
    final String TAG = getClass().getName();
    @BindView(R.id.nla_spcc)
    Spinner ccspinner;
    @BindView(R.id.nla_pin_entry)
    PinView pinEntryEditText;
    @BindView(R.id.nla_tietmobilenumber)
    TextInputEditText etmobno;
    @BindView(R.id.nla_tilmobilenumber)
    TextInputLayout tilmobno;
    @BindView(R.id.nla_progressbar)
    ProgressBar pb;
    @BindView(R.id.nla_btnlogin)
    Button login;
    @BindView(R.id.nla_btnforgot)
    Button btnforgot;
    @BindView(R.id.nla_iv_shareimg)
    ImageView nla_iv_shareimg;
    /**
     * Shared by the adapter, postdata and showError; the spinner position indexes straight into
     * this list, so its order after CcAdapter's sort and insert must match what the spinner shows.
     */
    List<CountryCode> countryCodeCollection;
    @OnClick(R.id.nla_btnforgot)
    public void onForgot(){
        // The fragment is not added yet, so getTag() returns null here and the dialog is shown
        // without a tag.
        BottomSheetDialogFragment bottomSheetDialogFragment = new ForgotPassword();
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());

    }
    @OnClick(R.id.nla_iblearnmore)
    public void learnMore(){
        Intent intent = new Intent(LoginActivity.this,TutorialActivity.class) ;
        startActivity(intent);
    }
    @OnClick(R.id.nla_iv_shareimg)
    public void onShare(){
        // Opens a WhatsApp chat with a fixed message to the saved manager phone, or to a fallback
        // number when none is stored.
        String message = "I am facing issue with Acme account activation.";
        // Stripping "+" and spaces leaves "91", so a stored ten-digit manager phone becomes a
        // twelve-digit number in the URL.
        String ccode = "+91".replace("+", "").replace(" ", "");
        String phone_number =  ccode + (TextUtils.isEmpty(SharedPreferenceManager.read("manager_phone", "" )) ? "9000000000" : SharedPreferenceManager.read("manager_phone", "" )) ;


        PackageManager pm = getPackageManager();
        Intent waIntent = new Intent(Intent.ACTION_VIEW);

        try {
            // URLEncoder.encode declares a checked exception, which is one reason this block sits
            // in a try; spaces in the message become "+".
            String url = "https://api.whatsapp.com/send?phone=" + phone_number + "&text=" + URLEncoder.encode(message, "UTF-8");
            // Pinning the intent to the WhatsApp package and checking resolveActivity means
            // nothing starts when that app is missing, instead of startActivity throwing.
            waIntent.setPackage("com.whatsapp");
            waIntent.setData(Uri.parse(url));
            if (waIntent.resolveActivity(pm) != null)
                startActivity(waIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    @OnClick(R.id.nla_btnlogin)
    public void onLogin(){
        // The event is logged before validation, so it counts taps, not requests that postdata
        // actually sends.
        Answers.getInstance().logCustom(new CustomEvent("Login_Click"));
        postdata();

        // The keyboard is hidden after postdata whatever its outcome, including a failed length
        // check.
        new Utils().hideKeyboardFromFocus(this, pinEntryEditText);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newloginactivity);
        ButterKnife.bind(LoginActivity.this);
        // Must run before setAdapter, because the CcAdapter constructor sorts and inserts into
        // this list.
        countryCodeCollection =  new Utils().loadCc(LoginActivity.this);
        ccspinner.setAdapter(new CcAdapter());
        // OR-ing in the flag keeps the button's existing paint flags.
        btnforgot.setPaintFlags(btnforgot.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        pinEntryEditText.setAnimationEnable(true);
        // Spread the pin boxes across the width of the mobile number field once it is laid out
        etmobno.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout(){
                // Global layout can fire before the field is measured; returning on zero width
                // keeps the listener registered until a real width arrives.
                if(etmobno.getWidth() == 0)
                    return;
                Log.d(TAG, "width" + etmobno.getWidth());
                // 120dp is turned into pixels. For a field 1000 px wide at density 2.0: padding is
                // 240 px, margin is 760 and the box spacing is 760 / 4 = 190 px.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());

                int margin = etmobno.getWidth() - padding;
                Log.d(TAG, "margin" + margin);
                int margin_diff = margin / 4;
                pinEntryEditText.setItemSpacing(margin_diff);
                Log.d(TAG, "margin diff" + margin_diff);
                // Removing the listener after the first measured pass stops later layout passes
                // from recomputing the spacing.
                etmobno.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }
    @SuppressWarnings({ "deprecation", "rawtypes", "unused" })
    class  CcAdapter  implements SpinnerAdapter{
        public CcAdapter() {
            try{
                // Compares dial codes as numbers after the leading "+", so "+7" (7) sorts before
                // "+44" (44). A dial code that does not parse throws NumberFormatException, which
                // the catch below prints, and the sort is abandoned.
                Comparator comparator = new Comparator<CountryCode>(){
                    @Override
                    public int compare(CountryCode o1, CountryCode o2) {
                        return Integer.parseInt(o1.getDial_code().substring(1)) - Integer.parseInt(o2.getDial_code().substring(1));
                    }
                };
                Collections.sort(countryCodeCollection,comparator);
            }
            catch(Exception e){
                e.printStackTrace();
            }

            // India is inserted at index 0 after sorting, so it is the spinner's initial selection
            // and postdata's ten-digit check applies by default.
            CountryCode cc_india = new CountryCode();
            cc_india.setCode("IN");
            cc_india.setDial_code("+91") ;
            cc_india.setName("India") ;
            countryCodeCollection.add(0, cc_india) ;

            ccspinner.setOnItemSelectedListener(new CcSelect());

        }

        class CcSelect implements AdapterView.OnItemSelectedListener{

            public CcSelect() {}

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The selected row is recoloured; a null or non-TextView view throws, and the
                // catch absorbs it.
                try{
                    ((TextView) view).setTextColor(getResources().getColor(R.color.medium_dark_grey));
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        }

        @Override
        public int getCount() {
            // Gives 0 for a null list and the list size otherwise.
            return countryCodeCollection==null? 0: (countryCodeCollection.size() == 0 ? 0 : countryCodeCollection.size());
        }

        @Override
        public CountryCode getItem(int position) {
            return countryCodeCollection.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, which is why hasStableIds reports false.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view =(TextView)getLayoutInflater().inflate(R.layout.sortingitemslayout, null, false);
            try{
                view.setText("(" + countryCodeCollection.get(position).getDial_code() + ") " + countryCodeCollection.get(position).getCode());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                view.setTextColor(getResources().getColor(R.color.medium_dark_grey));
            }
            catch(Exception e){
                e.printStackTrace();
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
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView view =(TextView)getLayoutInflater().inflate(R.layout.sortingitemslayout, null, false);
            try{
                view.setText("(" + countryCodeCollection.get(position).getDial_code()+") "+ countryCodeCollection.get(position).getCode());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                view.setTextColor(getResources().getColor(R.color.medium_dark_grey));
            }
            catch(Exception e){
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }


        // Observers are not kept, so the spinner is never told of data changes; the list is
        // changed only in the constructor.
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

    }
    /**
     * Checks the number, then starts the login. The minimum of ten digits applies only when the
     * selected dial code is "+91": nine digits sets "Invalid Number" and returns with no request.
     * Any other code clears the error and goes ahead with no length check.
     */
    void postdata() {
        try {
            if(countryCodeCollection.get(ccspinner.getSelectedItemPosition()).getDial_code().equalsIgnoreCase("+91")) {
                if (etmobno.getText().length() < 10) {
                    tilmobno.setError("Invalid Number");
                    tilmobno.setErrorEnabled(true);
                    return;
                } else tilmobno.setErrorEnabled(false);
            }
            else tilmobno.setErrorEnabled(false);
            // The model carries the PIN, the typed number, the dial code and the stored token,
            // which is an empty string when none is saved.
            LoginEvent model = new LoginEvent();
            model.passcode = pinEntryEditText.getText().toString();
            model.username = etmobno.getText().toString();
            model.countrycode = countryCodeCollection.get(ccspinner.getSelectedItemPosition()).getDial_code();
            model.token = SharedPreferenceManager.read("token", "");
            Log.d(TAG, "token" + model.token);
            // The object is not kept; results come back to this activity through its overrides
            // below.
            new LoginRequestResponse(model,LoginActivity.this);
        } catch (Exception e) {
            // Any exception here, such as an empty list, is only printed, and no request object is
            // built.
            e.printStackTrace();
        }
    }

    void removeErrors() throws Exception {
        tilmobno.setErrorEnabled(false);
    }
    /**
     * Maps the response's error code, using constants from Constants, to a reaction on screen. The
     * PIN is cleared after every branch unless a branch throws, in which case the exception passes
     * to the caller.
     */
    void showError(RegisterCollection model) throws Exception {
        switch (model.getErr_code()) {
            case err_invalid_phone:
                tilmobno.setErrorEnabled(true);
                tilmobno.setError(model.getMessage());
                break;
            case err_account_notActivated: //activate
                // The activation screen gets the profile, the manager details and the typed
                // number, PIN and dial code, so nothing has to be retyped; finish removes login
                // from the back stack.
                Bundle bundle = new Bundle();
                bundle.putString("email", model.getEmail());
                bundle.putString("manager_name", model.getManager().getname());
                bundle.putString("manager_phone", model.getManager().getphone());
                bundle.putString("name", model.getName());
                bundle.putString("phone", etmobno.getText().toString());
                bundle.putString("password", pinEntryEditText.getText().toString());
                bundle.putString("cc", countryCodeCollection.get(ccspinner.getSelectedItemPosition()).getDial_code());
                Intent intent = new Intent(LoginActivity.this, ActivationActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case err_invalid_passcode:
                ShowErrornDism(model.getMessage());
                break;
            default:
                ShowErrornDism(model.getMessage());
        }
        pinEntryEditText.setText("");
    }
    /**
     * Shows the message as a long toast; failures are printed rather than rethrown, despite the
     * throws clause.
     */
    void ShowErrornDism(String message) throws Exception {
        try {
            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ties LoginRequest's callbacks to this activity's views and navigation.
     */
    class LoginRequestResponse extends LoginRequest{

        public LoginRequestResponse(LoginEvent loginEvent, Context context) {
            super(loginEvent, context);
            try {
                // Clears any earlier field error as soon as the request object is built.
                removeErrors();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showLoader() {
            // Hiding the login button while loading stops further taps until dismissLoader brings
            // it back.
            pb.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);

        }

        @Override
        public void dismissLoader() {
            login.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(String msg) {
            try {

                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                startActivity(intent);
                // Finishing means Back from the home screen does not return to login.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg) {
            try {
                Gson gson = new Gson();
                // The failure body is read as RegisterCollection JSON; malformed JSON or a null
                // result throws, and the catch prints it without any message on screen.
                RegisterCollection model = gson.fromJson(msg, RegisterCollection.class);
                showError(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void noInternet() {
            try {
                // A fixed message is shown when there is no connection.
                ShowErrornDism("Internet not working, Please reconnect again!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void promptError(String error) {
            try {
                ShowErrornDism(error);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}

/*
 * Collects a new account's details, checks them locally and sends them as a RegisterEvent through
 * RegisterRequestResponse, whose callbacks switch the progress bar and then either open
 * ActivationActivity or show the server's error. onCreate must run first: it binds the views,
 * reads the stored notification token and loads countryCodeCollection, which CcAdapter sorts by
 * dial code and then prefixes with a +91 entry. Register runs validate() and then postdata().
 * postdata(), onSuccess and the adapter all index countryCodeCollection by the spinner's selected
 * position, so the list and the spinner must stay in step. Other buttons open a chat link to a
 * stored manager phone number or go back to LoginActivity.
 */
package com.norbelia.jfh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.view.PinView;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.Utils.Validations;
import com.norbelia.jfh.api.RegisterRequest;
import com.norbelia.jfh.interfaces.RegisterEvent;
import com.norbelia.jfh.pojo.CountryCode;
import com.norbelia.jfh.pojo.ReferalPojo;
import com.norbelia.jfh.pojo.RegisterCollection;

import io.realm.Realm;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RegisterActivity extends AppCompatActivity implements Constants{
    /**
     * Log tag taken from the runtime class name and used by the layout-width logging below.
     */
    final String TAG = this.getClass().getName();

    @BindView(R.id.ra_spcc)
    Spinner ccspinner;
    @BindView(R.id.ra_etfullname)
    AppCompatEditText etfullname;
    @BindView(R.id.ra_etemail) AppCompatEditText etemail;
    @BindView(R.id.ra_etdesignation) AppCompatEditText etdesignation;
    @BindView(R.id.ra_etorganisation) AppCompatEditText etorganisation;
    @BindView(R.id.ra_etmobilenumber) AppCompatEditText etmobno;
    @BindView(R.id.ra_pin_entry) PinView etpinentry;
    @BindView(R.id.ra_btnregister) Button btnregister;
    @BindView(R.id.ra_progressbar) ProgressBar pb;
    @BindView(R.id.nla_iv_shareimgreg) ImageView nla_iv_shareimgreg;
    @BindView(R.id.fbs_btnback1)Button back;

    /**
     * Shared by the adapter, postdata() and onSuccess. After CcAdapter's constructor it is sorted
     * by numeric dial code and has an inserted +91 entry at index 0, so a spinner position is used
     * directly as a list index.
     */
    List<CountryCode> countryCodeCollection;
    /**
     * Notification token, read once in onCreate with an empty default and sent as
     * notificationtoken.
     */
    String token;
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registeractivity);
        ButterKnife.bind(this);
        token=SharedPreferenceManager.read("token","");
        // The list must be loaded before the adapter is built, because CcAdapter's constructor
        // sorts it and inserts into it.
        countryCodeCollection=new Utils().loadCc(this);
        ccspinner.setAdapter(new CcAdapter());

        // A view's width is known only after layout, so a global layout listener sets the PIN cell
        // spacing from the mobile field's width.
        etmobno.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Early layout passes can report a width of 0, so the listener stays registered
                // until a non-zero width arrives.
                if (etmobno.getWidth()!= 0){
                    Log.d(TAG,"width"+etmobno.getWidth());
                    float bottom_squeeze=120;
                    // 120 dp converted to pixels; on a screen with density 3.0 this is 360 px.
                    int margin_land = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_squeeze, getResources().getDisplayMetrics());

                    int margin=etmobno.getWidth() - margin_land;
                    Log.d(TAG,"margin"+margin);
                    // Example: with a 1080 px wide mobile field and density 3.0, margin = 1080 -
                    // 360 = 720 and diff = 180 px between PIN cells.
                    int diff=margin/4;

                    etpinentry.setItemSpacing(diff);
                    Log.d(TAG,"margin diff"+diff);
                    // Removed after the first real measurement, so later layout passes don't reset
                    // the spacing.
                    etmobno.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // OR-ing the flag adds the underline and keeps the button's existing paint flags.
        back.setPaintFlags(back.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        etfullname.requestFocus();
    }

    @OnClick(R.id.fbs_btnback1)
    public void onBack1(){
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }
    @OnClick(R.id.nla_iv_shareimgreg)
    public void onShareRe(){
        // The dial prefix has its + and spaces stripped, so a stored manager phone "9876543210"
        // becomes "919876543210".
        String num="+91";
        String number=num.replace("+","").replace(" ","") + SharedPreferenceManager.read("manager_phone","");
        // When no manager phone is stored, a fixed fallback number is used with the same prefix.
        if(TextUtils.isEmpty(SharedPreferenceManager.read("manager_phone","")))
        {
            number = num.replace("+","").replace(" ","") + "9000000000";
        }
        PackageManager packageManager = getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            // The message is URL-encoded into the text parameter. The intent is limited to one app
            // package and is started only if an activity resolves it, so nothing opens when that
            // app is missing.
            String url = "https://api.whatsapp.com/send?phone="+number +"&text="+ URLEncoder.encode("I am facing issue with NorbeLia account activation.", "UTF-8");
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i);
            }
        } catch (Exception e){
            // URLEncoder.encode declares a checked encoding exception; any failure here is logged
            // and the tap does nothing.
            e.printStackTrace();
        }
    }
    @OnClick(R.id.ra_btnregister)
    public void Register(){
        // Only a fully valid form is logged as the Register_Click event and posted. The keyboard
        // is hidden after the request object is created.
        if(validate()){
            Answers.getInstance().logCustom(new CustomEvent("Register_Click"));
            postdata();
            new Utils().hideKeyboardFromFocus(this);
        }
    }

    void postdata(){
        // An extra check for +91: a number shorter than 10 characters is rejected with a toast
        // before any request is made, on top of validations.phone.
        if(countryCodeCollection.get(ccspinner.getSelectedItemPosition()).getDial_code().equalsIgnoreCase("+91") && etmobno.getText().length()<10){
            Toast.makeText(this,"Invalid phone number!",Toast.LENGTH_SHORT).show();
            return;
        }
        RegisterEvent registerEvent = new RegisterEvent();
        // Email is lowercased here and again in onSuccess, so the value sent matches the one
        // passed to ActivationActivity.
        registerEvent.email = etemail.getText().toString().toLowerCase();
        registerEvent.passcode = etpinentry.getText().toString();
        registerEvent.username = etmobno.getText().toString();
        registerEvent.name = etfullname.getText().toString();
        registerEvent.countrycode = countryCodeCollection.get(ccspinner.getSelectedItemPosition()).getDial_code();
        registerEvent.org = etorganisation.getText().toString().trim();
        registerEvent.des = etdesignation.getText().toString().trim();
        registerEvent.notificationtoken = token;
        // The stored referral id is sent with every attempt and cleared only after a successful
        // registration.
        registerEvent.referral = SharedPreferenceManager.read("referid","");
        // Creating the object is the only step here; RegisterRequest's constructor receives the
        // event and this activity as its Context.
        new RegisterRequestResponse(registerEvent,this);

    }

    // validation check
    public boolean validate(){
        // Checks run in a fixed order: PIN, phone, email, name, designation, organisation. Only
        // the first failure is shown. Each Validations method returns "valid" (compared ignoring
        // case) or a message that is shown as it is.
        Validations validations=new Validations();
        String vpin=validations.password(etpinentry.getText().toString());
        if(vpin.equalsIgnoreCase("valid")){
            String vphone=validations.phone(etmobno.getText().toString());
            if(vphone.equalsIgnoreCase("valid")){
                String vemail= validations.email(etemail.getText().toString().toLowerCase());
                if(vemail.equalsIgnoreCase("valid")){
                    String vname=validations.name(etfullname.getText().toString());
                    if(vname.equalsIgnoreCase("valid")){
                        // Designation and organisation are checked trimmed, as postdata() sends
                        // them trimmed.
                        if(etdesignation.getText().toString().trim().isEmpty()){
                            showError("Please enter your Designation / Class / Pursuing Year");
                            return false;
                        }
                        if(etorganisation.getText().toString().trim().isEmpty()){
                            showError("Please enter your Organisation / School / College");
                            return false;
                        }
                        return true;
                    }
                    else
                        showError(vname);
                }
                else
                    showError(vemail);
            }
            else
                showError(vphone);
        }
        else
            showError(vpin);
        // Reached by every branch that has already shown an error.
        return false;
    }


    // register response
    class RegisterRequestResponse extends RegisterRequest{
        /**
         * The callbacks below change this activity's views and open its dialogs.
         */
        public RegisterRequestResponse(RegisterEvent registerEvent, Context context) {
            super(registerEvent, context);
        }
        @Override public void showLoader() {
            // The register button is hidden while the request runs, so it can't be tapped again.
            // dismissLoader shows it again.
            pb.setVisibility(View.VISIBLE);
            btnregister.setVisibility(View.GONE);
        }
        @Override public void dismissLoader() {
            pb.setVisibility(View.GONE);
            btnregister.setVisibility(View.VISIBLE);
        }
        @Override public void onSuccess(String s) {
            // The referral id is cleared before parsing, so it is cleared even if Gson then
            // throws.
            SharedPreferenceManager.write("referid","");
            try{
                // If parsing throws, the exception is logged and the user stays on this screen.
                // Otherwise the activation screen gets the form's email, name, phone, PIN as
                // password and dial code, and this activity finishes.
                RegisterCollection registerCollection = new Gson().fromJson(s, RegisterCollection.class);
                Bundle bundle = new Bundle();
                bundle.putString("email",etemail.getText().toString().toLowerCase());
                bundle.putString("name",etfullname.getText().toString());
                bundle.putString("phone",etmobno.getText().toString());
                bundle.putString("password",etpinentry.getText().toString());
                bundle.putString("cc",countryCodeCollection.get(ccspinner.getSelectedItemPosition()).getDial_code());
                Intent intent = new Intent(RegisterActivity.this,ActivationActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        @Override public void onFailed(String s) {
            Realm realm = null;
            try{
                // If the error body can't be parsed, this throws and the referral cleanup below is
                // skipped.
                showResponseError(s);
                realm = Realm.getDefaultInstance();
                // Looks up the locally stored referral whose mobile equals the trimmed phone
                // field. findFirst gives null when none matches, and then nothing is deleted.
                ReferalPojo referalPojo = realm.where(ReferalPojo.class).findAll().where().equalTo("mobile",etmobno.getText().toString().trim()).findFirst();
                if (referalPojo!=null){
                    // A transaction is opened only when none is already open, and it is committed
                    // right after the delete.
                    if (!realm.isInTransaction()){
                        realm.beginTransaction();
                    }
                    referalPojo.deleteFromRealm();
                    realm.commitTransaction();
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // The Realm instance is closed on every path, whether or not a record was deleted.
                if (realm!=null){
                    realm.close();
                }
            }
        }
        @Override public void noInternet() {
            try{
                // Fixed message for a request that could not reach the network. Any failure while
                // showing the dialog is only logged.
                showError("Internet not working, Please reconnect again!");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override public void promptError(String s) {
            try{
                // Shows the request's message as it is.
                showError(s);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // common method to show errors
    private void showError(String prompt){
        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(RegisterActivity.this);
        // Not cancelable, so only OK closes it. The empty listener still lets the positive button
        // dismiss the dialog.
        alertbuilder.setCancelable(false);
        alertbuilder.setMessage(prompt);
        alertbuilder.setTitle("Error");
        alertbuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertbuilder.show();
    }

    // common method to show registration error
    void showResponseError(String error)throws Exception{
        // A Gson failure here propagates to onFailed's catch. Every err_code case, including
        // default, shows the server's message in the same way. The case labels come from
        // Constants, which the activity implements.
        RegisterCollection registerCollection = new Gson().fromJson(error, RegisterCollection.class);
        switch (registerCollection.getErr_code()){
            case err_phone_exist:{
                showError(registerCollection.getMessage());
                break;
            }
            case err_email_exist:{
                showError(registerCollection.getMessage());
                 break;
            }
            case err_account_notActivated:{
                showError(registerCollection.getMessage());
                break;
            }
            default:
                showError(registerCollection.getMessage());
                break;
        }
    }
    // country code adapter and listener for country code spinner
    class CcAdapter implements SpinnerAdapter {
        /**
         * The comparator compares dial codes as integers after dropping the first character, so
         * +1, +44 and +91 sort as 1, 44 and 91. A code that doesn't parse makes the sort throw;
         * the catch logs it and the +91 entry is still inserted.
         */
        public CcAdapter() {
            try {
                Comparator<CountryCode> comparator=new Comparator<CountryCode>() {
                    public int compare(CountryCode c1,CountryCode c2) {
                        return Integer.parseInt(c1.getDial_code().substring(1))-Integer.parseInt(c2.getDial_code().substring(1));
                    }
                };
                // sort the country codes based on its dialcode
                Collections.sort(countryCodeCollection, comparator);
            }catch (Exception e){
                e.printStackTrace();
            }
            //set to first position(India +91 as default)
            CountryCode countryCode = new CountryCode();
            countryCode.setCode("IN");
            countryCode.setDial_code("+91");
            countryCode.setName("India");
            // Index 0 is the spinner's default selection, which postdata() uses when the user
            // never changes the country.
            countryCodeCollection.add(0,countryCode);
            // The listener is registered here, inside the constructor, before setAdapter in
            // onCreate receives the adapter.
            ccspinner.setOnItemSelectedListener(new CcSelect());
        }

        @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A new TextView is inflated on every call and convertView is never reused. The row
            // reads like "(+91) IN" at 13 sp.
            TextView rootview=(TextView) getLayoutInflater().inflate(R.layout.sortingitemslayout, null, false);
            try{
                rootview.setText("("+countryCodeCollection.get(position).getDial_code()+")" + " "+ countryCodeCollection.get(position).getCode());
                rootview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                rootview.setTextColor(getResources().getColor(R.color.medium_dark_grey));
            }catch (Exception e){
                e.printStackTrace();
            }
            return rootview;
        }

        /**
         * Observers are not stored, so the spinner is never told of changes. The list is changed
         * only in the constructor, before setAdapter receives the adapter.
         */
        @Override public void registerDataSetObserver(DataSetObserver observer) {
        }
        @Override public void unregisterDataSetObserver(DataSetObserver observer) {
        }
        @Override public int getCount() {
            // Returns 0 for a null or empty list, otherwise the list size.
            if(countryCodeCollection==null || countryCodeCollection.size()==0)
                return 0;
            else
                return countryCodeCollection.size();
        }
        @Override public CountryCode getItem(int position) {
            return countryCodeCollection.get(position);
        }
        @Override public long getItemId(int position) {
            // The position serves as the id, so ids change if the list order changes. hasStableIds
            // therefore reports false.
            return position;
        }
        @Override public boolean hasStableIds() {
            return false;
        }
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            // The closed spinner uses the same row layout and text as the dropdown.
            TextView rootview=(TextView) getLayoutInflater().inflate(R.layout.sortingitemslayout, null, false);
            try{
                rootview.setText("("+countryCodeCollection.get(position).getDial_code()+")" + " "+ countryCodeCollection.get(position).getCode());
                rootview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                rootview.setTextColor(getResources().getColor(R.color.medium_dark_grey));
            }catch (Exception e){
                e.printStackTrace();
            }
            return rootview;
        }
        @Override public int getItemViewType(int position) {
            return 0;
        }
        @Override public int getViewTypeCount() {
            return 1;
        }
        @Override public boolean isEmpty() {
            return false;
        }

        class CcSelect implements AdapterView.OnItemSelectedListener{
            /**
             * Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.
             * <p>
             * Impelmenters can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // If view is null or not a TextView, the exception is caught and logged, and
                    // the selection itself still stands.
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColor(R.color.medium_dark_grey));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        }


    }
}

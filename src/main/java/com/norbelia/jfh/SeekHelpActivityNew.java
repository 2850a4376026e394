/*
 * Shows four image buttons for seeking help. Three of them open fixed web pages in whatever app
 * handles a view intent. The first sends a prefilled greeting to the user's assigned manager
 * through a messaging deep link. That path looks up the logged-in user in Realm by the stored
 * session, then uses the manager phone cached in shared preferences. If no phone is cached it
 * creates a GetManagers request, whose success callback caches the name and phone and then runs
 * the same send step. The fields name and manager_name are shared between oncareer_help and
 * doWhatsapps, so doWhatsapps relies on oncareer_help having set them first.
 */
package com.norbelia.jfh;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.api.AllocManagerApi;
import com.norbelia.jfh.pojo.ManagerCollection;
import com.norbelia.jfh.pojo.RegisteredUser;

import io.realm.Realm;

import java.net.URLEncoder;

public class SeekHelpActivityNew extends AppCompatActivity {
    private static final String TAG = SeekHelpActivityNew.class.getSimpleName();
    @BindView(R.id.imageView1) ImageView imageView1;
    @BindView(R.id.imageView2) ImageView imageView2;
    @BindView(R.id.imageView3) ImageView imageView3;
    @BindView(R.id.imageView4) ImageView imageView4;

    @OnClick(R.id.imageView2)
    public void oncareer_discuss(){
        // If no installed activity can handle the view intent, the exception is swallowed and the
        // tap has no visible effect. The slide animation is applied only after a successful start.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://careerguide.example/discuss.php"));
            startActivity(browserIntent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }catch (ActivityNotFoundException e){

        }
    }
    @OnClick(R.id.imageView3)
    public void oncareer_meet(){
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://careerguide.example/meet.php"));
            startActivity(browserIntent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }catch (ActivityNotFoundException e){

        }
    }

    @OnClick(R.id.imageView4)
    public void oncareer_plan(){
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://careerguide.example/plan.php"));
            startActivity(browserIntent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * Set by oncareer_help before either send path runs, and read by doWhatsapps to build the
     * greeting; they stay null if no user was found.
     */
    String name,manager_name;
    @OnClick(R.id.imageView1)
    public void oncareer_help(){
        Realm realm = Realm.getDefaultInstance();
        String session = SharedPreferenceManager.getSession();
        // Only the first RegisteredUser whose session column equals the current session is used; a
        // missing or stale session leaves user null, and nothing is sent.
        RegisteredUser user = realm.where(RegisteredUser.class).equalTo("session",session).findFirst();
        if(user!=null) {
            name = user.getName();
            manager_name = SharedPreferenceManager.read("manager_name", "");
            String phone = SharedPreferenceManager.read("manager_phone", "");

            // An empty cached phone means no manager has been fetched yet, so sending is deferred
            // to GetManagers.onSuccess.
            if(phone==null || phone.isEmpty()){
                GetManagers getManagers = new GetManagers(this);
            }else{
                try {
                    doWhatsapps();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else{
            Log.d(TAG, "user not found");
        }
        realm.close();
    }
    /**
     * Builds the destination by prefixing the country code digits to the cached phone: "+91"
     * becomes "91", so phone "12345" gives "9112345". The greeting is URL-encoded as UTF-8 so its
     * spaces and newlines survive in the query string.
     */
    private void doWhatsapps() throws Exception {
        String code = "+91";
        String contactCode = code.replace("+", "").replace(" ", "");
        String contactNo = SharedPreferenceManager.read("manager_phone", "");
        String phone_no = contactCode+contactNo;
        String msg = "Hi "+manager_name+"! I am "+ name +",\n" +
                "I eagerly look forward to your guidance on making the best use of NorbeLia.\n\n" +
                "Have a great day ahead!";
            PackageManager packageManager = getPackageManager();
            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
        try {
            String url = "https://api.whatsapp.com/send?phone=" + phone_no + "&text=" + URLEncoder.encode(msg, "UTF-8");
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.setData(Uri.parse(url));
            // The intent is started only when an activity in the package set on it resolves the
            // link; otherwise nothing happens and no error is shown.
            if (whatsappIntent.resolveActivity(packageManager) != null) {
                startActivity(whatsappIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seekhelpactivitynew);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate has bound the views and before the superclass callback.
        setUpData();
        super.onPostCreate(savedInstanceState);
    }

    void setUpData(){

    }
    /**
     * Manager-allocation request whose success callback drives the deferred send. The loader hooks
     * only log, and the failure, no-internet and error callbacks do nothing.
     */
    class GetManagers extends AllocManagerApi{

        public GetManagers(Context context) {
            super(context);
        }

        @Override
        public void showLoader() {
            Log.d(TAG, "showloader");
        }

        @Override
        public void dismissLoader() {
            Log.d(TAG, "dismissloader");
        }

        @Override
        public void onSuccess(String json) {
            Gson gson = new Gson();
            ManagerCollection collection = gson.fromJson(json, ManagerCollection.class);
            // Caching both values lets later taps skip the request and go straight to doWhatsapps.
            SharedPreferenceManager.write("manager_name",collection.getManager().getname());
            manager_name = collection.getManager().getname();
            SharedPreferenceManager.write("manager_phone",collection.getManager().getphone());
            try {
                doWhatsapps();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message) {

        }

        @Override
        public void noInternet() {

        }

        @Override
        public void promptError(String message) {

        }
    }
}

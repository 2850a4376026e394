/*
 * Shows four tutorial pages in a ViewPager, plus a button that opens a chat with the user's
 * assigned manager. The button handler looks up the signed-in RegisteredUser in Realm by the
 * stored session. If the manager's phone is not cached in SharedPreferenceManager, GetManager's
 * onSuccess caches the name and phone and then calls doWhatsapp. Otherwise doWhatsapp runs at once
 * and builds the chat link from the cached values.
 */
package com.norbelia.jfh;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.api.AllocManagerApi;
import com.norbelia.jfh.fragment.TutorialFourFragment;
import com.norbelia.jfh.fragment.TutorialOneFragment;
import com.norbelia.jfh.fragment.TutorialThreeFragment;
import com.norbelia.jfh.fragment.TutorialTwoFragment;
import com.norbelia.jfh.pojo.ManagerCollection;
import com.norbelia.jfh.pojo.RegisteredUser;

import io.realm.Realm;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SeekHelpActivity extends AppCompatActivity {

  private static final String TAG = "TutorialActivity";
  @BindView(R.id.sha_viewpager) ViewPager viewpager;
  /**
   * Set in onwhatsapp before doWhatsapp reads it into the greeting.
   */
  String name;
  String manager_name;

  @OnClick(R.id.sha_whatsapp) public void onwhatsapp(){
    // Matches the user whose session field equals the session stored in SharedPreferenceManager.
    // Without a match, only a debug line is logged.
    Realm realm = Realm.getDefaultInstance();
    RegisteredUser u = realm.where(RegisteredUser.class).equalTo("session", SharedPreferenceManager.getSession()).findFirst();
    String userName = u != null ? u.getName() : null;
    realm.close();
    if(u!=null){
      name = userName;
      manager_name = SharedPreferenceManager.read("manager_name","");
      String manager_phone = SharedPreferenceManager.read("manager_phone","");
      // An empty phone, which is also the default when the key is absent, means no manager is
      // cached yet, so the lookup goes through GetManager.
      if(manager_phone ==null || manager_phone.isEmpty()) {
        new GetManager(SeekHelpActivity.this);
      }else{
        try {
          doWhatsapp();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }else{
      Log.d(TAG, "user not found");
    }

  }
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.seekhelpactivity);
    ButterKnife.bind(this);
  }

  @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    // Fills the pager before super.onPostCreate, after onCreate has bound viewpager.
    setUpPager();
    super.onPostCreate(savedInstanceState);
  }

  void setUpPager(){


    ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
    adapter.addFrag(new TutorialOneFragment(), "");
    adapter.addFrag(new TutorialTwoFragment(), "");
    adapter.addFrag(new TutorialThreeFragment(), "");
    adapter.addFrag(new TutorialFourFragment(), "");
    viewpager.setAdapter(adapter);

  }
  class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Parallel lists where index i holds a page and its title. addFrag keeps them the same length.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
      super(manager);
    }

    @Override public Fragment getItem(int position) {
      return mFragmentList.get(position);
    }
    @Override public int getCount() {
      return mFragmentList.size();
    }
    public void addFrag(Fragment fragment, String title) {
      mFragmentList.add(fragment);
      mFragmentTitleList.add(title);
    }

    @Nullable @Override public CharSequence getPageTitle(int position) {
      return mFragmentTitleList.get(position);
    }
  }

  private void doWhatsapp() throws Exception {
    final String COUNTRY_CODE="+91";
    String apiUrl = "https://api.whatsapp.com/send?phone=";
    // "+91" becomes "91". A cached 10-digit number is then appended, giving the 12 digits the
    // phone parameter expects.
    String countryCodeStripped = COUNTRY_CODE.replace("+", "").replace(" ", "");
    String manager_phone = SharedPreferenceManager.read("manager_phone","");
    String phoneNumberWithCountryCode =  countryCodeStripped + manager_phone;
    String message =  "Hi " + manager_name+ "! I am " + name+ ",\n" +
        "I eagerly look forward to your guidance on making the best use of StoryHub." +
        "\n\n" +
        "Have a great day ahead!" ;

    PackageManager packageManager =getPackageManager();
    Intent i = new Intent(Intent.ACTION_VIEW);

    try{
      // URLEncoder with UTF-8 turns spaces into "+" and the line breaks into "%0A", so the
      // greeting survives as one query parameter.
      String url = apiUrl + phoneNumberWithCountryCode + "&text=" + URLEncoder.encode(message,"UTF-8");
      // Targeting the com.whatsapp package keeps the link from opening in a browser.
      i.setPackage("com.whatsapp");
      i.setData(Uri.parse(url));
      // resolveActivity returns null when no installed app handles the link, and then nothing is
      // started.
      if(i.resolveActivity(packageManager) != null){
        startActivity(i);
      }
    }catch (Exception e){
      e.printStackTrace();
    }

  }

  class GetManager extends AllocManagerApi {
    public GetManager(Context context) {
      super(context);
    }

    @Override public void showLoader() {
      Log.d(TAG, "showloader");
    }

    @Override public void dismissLoader() {
      Log.d(TAG, "dismissloader");

    }

    /**
     * Both values are written before doWhatsapp, because doWhatsapp reads the phone back from
     * SharedPreferenceManager.
     */
    @Override public void onSuccess(String result) {
      ManagerCollection managerCollection= new Gson().fromJson(result, ManagerCollection.class);
      SharedPreferenceManager.write("manager_name", managerCollection.getManager().getname());
      manager_name = managerCollection.getManager().getname();
      SharedPreferenceManager.write("manager_phone", managerCollection.getManager().getphone());
      try {
        doWhatsapp();
      } catch (Exception e) {
        e.printStackTrace();
      }

    }

    /**
     * Left empty, so failures leave the screen unchanged with no message.
     */
    @Override public void noInternet() {

    }

    @Override public void onFailed(String reason) {

    }

    @Override public void promptError(String reason) {

    }
  }
}

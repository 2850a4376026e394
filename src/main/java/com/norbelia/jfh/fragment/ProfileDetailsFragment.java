/*
 * Shows the signed-in user's profile and lets the user open the edit screen or delete the account.
 * When the view is created it opens a Realm and starts a GetUserDetails request. On success the
 * returned user is saved to Realm and drawn; on failure or no connection the Realm row matching
 * the stored session is drawn instead. The user field is shared state between the network
 * callbacks, the two database methods and fillTextViews. The fragment is on the event bus only
 * between onCreateView and onDestroyView, and it finishes its activity on logout events.
 */
package com.norbelia.jfh.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.norbelia.jfh.LoginActivity;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.api.DeleteMyAccount;
import com.norbelia.jfh.api.ProfileDetailApi;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.DrawerToolbarEnum;
import com.norbelia.jfh.interfaces.LogoutEvent;
import com.norbelia.jfh.pojo.RegisterCollection;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.services.BusProvider;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import org.json.JSONObject;

public class ProfileDetailsFragment extends Fragment {

    /**
     * ButterKnife.bind in onCreateView assigns each of these from the inflated layout, and it
     * fails there if an id is missing or has the wrong view type.
     */
    @BindView(R.id.pdf_tvname)
    TextView tvname;
    @BindView(R.id.pdf_tvpasscode)
    TextView tvpasscode;
    @BindView(R.id.pdf_tvcity)
    TextView tvcity;
    @BindView(R.id.pdf_tvbio)
    TextView tvbio;
    @BindView(R.id.pdf_tvmobno)
    TextView tvmobileno;
    @BindView(R.id.pdf_tvemail)
    TextView tvemail;
    @BindView(R.id.pdf_tvsco)
    TextView tvorganisation;
    @BindView(R.id.pdf_tvcyd)
    TextView tvdesignation;
    @BindView(R.id.pdf_ivavatar)
    ImageView ivavatar;
    @BindView(R.id.pdf_fab)
    FloatingActionButton fab;
    @BindView(R.id.delete_btnprofile)
    Button deletemyaccount;
    /**
     * Opened in onViewCreated and closed in onDestroyView; getUserDetailsFromDatabase reopens it
     * for a single query if it finds it closed.
     */
    Realm realm;
    /**
     * Runtime class name, used as the log tag by the avatar load listener.
     */
    final String TAG = getClass().getName();

    /**
     * Set either from the server response or from the session-keyed Realm query. It stays null
     * when neither produces a record, and then updateUserDetialsInDatabase and fillTextViews both
     * do nothing.
     */
    RegisteredUser user;


    /**
     * The deletion request starts only from the dialog's positive button; the negative button just
     * closes the dialog.
     */
    @OnClick(R.id.delete_btnprofile)
    void OnDeleteProfileBtnClicked(){
        new AlertDialog.Builder(getActivity())
                .setTitle("Delete Account?")
                .setMessage("Are you sure you want to delete your account?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The object is not stored; the outcome is handled in DeleteAccount's
                        // overridden callbacks.
                        new DeleteAccount(getActivity());
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.profiledetailsfragment, container, false);

        // Paired with unregister in onDestroyView, so the @Subscribe handlers only receive events
        // while the view exists.
        BusProvider.getBus().register(this);

        // Must run before any bound field is touched, including by the fetch started in
        // onViewCreated.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        (((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle("My Profile");


        // Records an analytics content-view event for this screen.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Screen")
                .putContentName("ProfileDetailsFragment"));
        // Asks the toolbar host to show the title; onDrawerTool posts the same event again on
        // changeToolbarOptions.
        BusProvider.getBus().post(DrawerToolbarEnum.title);

        // Opened before the request starts because its failure callbacks query this instance.
        realm = Realm.getDefaultInstance();
        new GetUserDetails(getContext());
    }

    /**
     * Replaces the shared container with the edit screen and pushes it on the back stack, so Back
     * returns here. commitAllowingStateLoss still commits after state has been saved, but the
     * transaction may then be lost on restore.
     */
    @OnClick(R.id.pdf_fab)
    void click() {
        ProfileEditFragment pef = new ProfileEditFragment();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ha_flfragment, pef)
                .addToBackStack("lastProfileEdit").commitAllowingStateLoss();
    }

    /**
     * Stamps the user with the current session before saving, so the session-keyed query in
     * getUserDetailsFromDatabase can find this row later without a connection. It uses and closes
     * its own Realm instance, independent of the realm field.
     */
    public void updateUserDetialsInDatabase() {
        if(user==null) return;
        Realm defaultInstance = Realm.getDefaultInstance();
        user.setSession(SharedPreferenceManager.getSession());
        defaultInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Replaces the stored row that has the same primary key, or inserts a new one.
                realm.copyToRealmOrUpdate(user);
            }
        });
        defaultInstance.close();
    }

    /**
     * Offline fallback used by GetUserDetails when the request fails or there is no connection.
     * Any exception, including one thrown from fillTextViews, is printed rather than propagated.
     */
    public void getUserDetailsFromDatabase() {
        boolean reopened = false;
        try {
            // The field instance is closed in onDestroyView; a callback arriving afterwards
            // reopens it instead of querying a closed Realm, and closes it again when done.
            if(realm.isClosed()){
                realm = Realm.getDefaultInstance();
                reopened = true;
            }
            // findFirst gives null when no row matches the session; fillTextViews then leaves the
            // views as they are.
            user = realm.where(RegisteredUser.class).equalTo("session", SharedPreferenceManager.getSession()).findFirst();

            fillTextViews();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closes only an instance this call opened, so the one opened in onViewCreated is left
            // for onDestroyView.
            if (reopened) {
                realm.close();
            }
        }
    }

    /**
     * Does nothing when user is null. A null phone, email, city or name
     * throws here, and the callers catch it, leaving the remaining fields unfilled.
     */
    public void fillTextViews() throws Exception {
        if (user != null) {
            // The avatar is requested only for a non-empty file name. The listener only logs and
            // returns false, so Glide still applies its usual result and error handling to
            // ivavatar.
            if (user.getProfilepic() != null && !user.getProfilepic().isEmpty()) {
                Glide.with(getActivity().getApplicationContext())
                        .load("http://cdn.appserver.example/images/" + user.getProfilepic())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                Log.d(TAG, "image not loaded");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                Log.d(TAG, "image loaded");
                                return false;
                            }
                        })
                        .into(ivavatar);
            }

            // Each block below builds a small-styled label span and a large-styled value span,
            // each covering its whole string, and joins them with an empty separator so the value
            // follows the label directly.
            String mobileno = user.getPhone();
            SpannableString span1 = new SpannableString("Mobile Number: ");
            SpannableString span2 = new SpannableString(mobileno);
            // 15 is the length of "Mobile Number: ". The other labels hard-code their lengths the
            // same way (11, 29, 24, 7, 6, 6, 31), so changing a label's text without changing its
            // number mis-styles it or throws when the end passes the string length.
            span1.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextAsessmentButtonBlack), 0, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span2.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextProfile), 0, mobileno.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            CharSequence sp = TextUtils.concat(span1, "", span2);
            tvmobileno.setText(sp);


            SpannableString passCodeButton = new SpannableString("Pass Code: ");
            // The pass code is never read from the user; it always shows four asterisks.
            SpannableString passCodeValue = new SpannableString("****");
            passCodeButton.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextAsessmentButtonBlack), 0, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            passCodeValue.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextProfile), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            CharSequence passCodeSpan = TextUtils.concat(passCodeButton, "", passCodeValue);

            tvpasscode.setText(passCodeSpan);

            // Null organisation and designation become empty strings, so those rows show only
            // their label instead of throwing.
            String organisation = user.getOrganisation() == null ? "" : user.getOrganisation();
            SpannableString orgButton = new SpannableString("School/College/Organisation: ");
            SpannableString orgValue = new SpannableString(organisation);
            orgButton.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextAsessmentButtonBlack), 0, 29, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            orgValue.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextProfile), 0, organisation.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            CharSequence orgSpan = TextUtils.concat(orgButton, "", orgValue);
            tvorganisation.setText(orgSpan);

            String designation = user.getDesignation() == null ? "" : user.getDesignation();
            SpannableString designationButton = new SpannableString("Class/Year/Designation: ");
            SpannableString designationValue = new SpannableString(designation);
            designationButton.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextAsessmentButtonBlack), 0, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            designationValue.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextProfile), 0, designation.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            CharSequence designationSpan = TextUtils.concat(designationButton, "", designationValue);
            tvdesignation.setText(designationSpan);


            String email = user.getEmail();
            SpannableString emailButton = new SpannableString("Email: ");
            SpannableString emailValue = new SpannableString(email);
            emailButton.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextAsessmentButtonBlack), 0, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            emailValue.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextProfile), 0, email.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            CharSequence emailSpan = TextUtils.concat(emailButton, "", emailValue);
            tvemail.setText(emailSpan);

            String city = user.getCity();
            SpannableString cityButton = new SpannableString("City: ");
            SpannableString cityValue = new SpannableString(city);
            cityButton.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextAsessmentButtonBlack), 0, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            cityValue.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextProfile), 0, city.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            CharSequence citySpan = TextUtils.concat(cityButton, "", cityValue);
            tvcity.setText(citySpan);

            String name = user.getName();
            SpannableString nameButton = new SpannableString("Name: ");
            SpannableString nameValue = new SpannableString(name);
            nameButton.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextAsessmentButtonBlack), 0, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            nameValue.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextProfile), 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            CharSequence nameSpan = TextUtils.concat(nameButton, "", nameValue);
            tvname.setText(nameSpan);

            String intro = user.getIntro();
            SpannableString bioButton = new SpannableString("[Journey so Far / Introduction]");
            // A null or empty intro shows "Empty!". Unlike the other rows, the bio puts two
            // newlines between heading and value.
            if(user.getIntro()==null || user.getIntro().isEmpty()){
                intro = "Empty!";
            }
            SpannableString bioValue = new SpannableString(intro);
            bioButton.setSpan(new TextAppearanceSpan(getContext(), R.style.SmallTextAsessmentButtonBlack), 0, 31, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            bioValue.setSpan(new TextAppearanceSpan(getContext(), R.style.LargeTextProfile), 0, intro.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            CharSequence bioSpan = TextUtils.concat(bioButton, "\n\n", bioValue);
            tvbio.setText(bioSpan);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the instance opened in onViewCreated; a network callback that arrives later finds
        // it closed and reopens it in getUserDetailsFromDatabase.
        realm.close();
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void authEvent(AuthEvent ae) {
        // The catch absorbs failures such as getActivity returning null when the event arrives
        // after the fragment is detached.
        try {
            // Only onLogoutSuccess is acted on; other AuthEvent values are ignored.
            if (ae == AuthEvent.onLogoutSuccess) {
                getActivity().finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void onDrawerTool(DrawerToolbarEnum dte) {
        // Only changeToolbarOptions re-posts the title; all other values fall through without
        // effect.
        switch (dte) {
            case changeToolbarOptions:
                BusProvider.getBus().post(DrawerToolbarEnum.title);
                break;
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent e) {
        try {
            // Any LogoutEvent finishes the host activity, whatever its contents.
            getActivity().finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The loader and error hooks are empty, so the fetch shows no progress or message. Every
     * outcome ends either in onSuccess or in the Realm fallback.
     */
    class GetUserDetails extends ProfileDetailApi {

        public GetUserDetails(Context context) {
            super(context);
        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void promptError(String msg) {

        }

        @Override
        public void onSuccess(String response) {
            // The parsed user is saved before it is drawn, so a later offline fallback sees this
            // copy.
            RegisterCollection rs = new Gson().fromJson(response, RegisterCollection.class);
            try {
                user = rs.getData();
                updateUserDetialsInDatabase();
                fillTextViews();

                // The delete button is shown only when both balances are zero. For example,
                // balance_net 0 and ams_balance 5 hides it. An exception thrown earlier in
                // fillTextViews skips this update, leaving the visibility as it was.
                if (user.getBalance_net() == 0 && user.getAms_balance() == 0) {
                    deletemyaccount.setVisibility(View.VISIBLE);
                } else {
                    deletemyaccount.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onFailed(String response) {
            getUserDetailsFromDatabase();
        }

        @Override
        public void noInternet() {
            getUserDetailsFromDatabase();
        }
    }

    /**
     * progress is created in showLoader and dismissed in dismissLoader, so dismissLoader relies on
     * showLoader having run first.
     */
    class DeleteAccount extends DeleteMyAccount {
        ProgressDialog progress;

        Context context;

        public DeleteAccount(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void showLoader() {
            // Indeterminate and not cancellable by Back or an outside touch, so the dialog stays
            // up until dismissLoader.
            progress = android.app.ProgressDialog.show(
                    getActivity(), "", "Please wait...", true);
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        public void dismissLoader() {
            progress.dismiss();
        }

        @Override
        public void promptError(String msg) {
            // Only prints a fixed line to standard output; nothing is shown to the user.
            System.out.println("dev 3");
        }

        @Override
        public void onSuccess(String response) {
            try {
                JSONObject json = new JSONObject(response);
                // getString throws if the response lacks "message"; the catch below then also
                // skips the broadcast and the login launch.
                Toast.makeText(getActivity().getApplicationContext(), "" + json.getString("message"), Toast.LENGTH_LONG).show();
                // The broadcast goes out before the login screen starts, and this fragment's own
                // activity is not finished here.
                Intent intent = new Intent("android.intent.action.MAIN").putExtra("finish", "finished");
                getActivity().sendBroadcast(intent);
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(loginIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String response) {
            try {
                // The server text is shown as-is; a null response appears as the text "null".
                Toast.makeText(getActivity().getApplicationContext(), "" + response, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void noInternet() {
            try {
                Toast.makeText(getActivity().getApplicationContext(), "Internet not working!", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}

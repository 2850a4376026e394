/*
 * Shows the contacts that the view model reports for the user whose session is stored, and sends
 * invites. onActivityCreated finds that user in Realm. Only when a user is found does it start
 * observing the contact list and request a short dynamic link carrying the user's phone, which
 * arrives later in deeplink. A row tap on a contact whose haslifepage is 0 opens a prefilled
 * message with that link. The invite button scans the device contacts for email addresses on a
 * background task, then asks for confirmation before handing the comma-joined list to an Invite.
 * The shared norbeliaContacts list feeds the adapter, the row clicks and the email summary.
 */
package com.norbelia.jfh.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.api.InvitationEmailApi;
import com.norbelia.jfh.db.contacts.NorbeliaContactEntity;
import com.norbelia.jfh.db.contacts.NorbeliaContactViewModel;
import com.norbelia.jfh.pojo.RegisteredUser;

import io.branch.referral.Branch;
import io.realm.Realm;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the signed-in user's contacts that have no NorbeLia, lets a tap on a row send a WhatsApp
 * invite, and lets the invite button send email invites to every phone contact that has an email
 * address.
 */
public class ReferFriendFragment extends Fragment {
    /**
     * Set by the generated binding during onCreateView's bind call, so it is only usable from then
     * until the binding is cleared.
     */
    @BindView(R.id.rfl_rv)
    RecyclerView rv;
    Branch branch;

    NorbeliaContactViewModel norbeliaContactViewModel;
    LpnrAdapter adapter;
    /**
     * Filled in place by the observer rather than reassigned, so the adapter and the click handler
     * always read the same list object.
     */
    List<NorbeliaContactEntity> norbeliaContacts;

    /**
     * Non-null only while a progress dialog is on screen; showprogress and removeprogress use null
     * as the "none shown" marker.
     */
    ProgressDialog progressDialog;

    /**
     * Opened in onActivityCreated and closed in onDestroyView.
     */
    Realm realm;
    /**
     * The runtime class name, used as the log tag; the email log lines append "email" to it.
     */
    final String TAG = getClass().getName().toString();

    /**
     * Stays empty until the short dynamic link is built; a WhatsApp invite sent before then
     * carries no link text after "Install NorbeLia:".
     */
    String deeplink="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.referfriendlayout, container, false);
        // Binding fills rv and wires the invite button to share, so it must run before
        // onActivityCreated touches rv.
        ButterKnife.bind(this, v);
        branch = Branch.getInstance(getActivity().getApplicationContext());
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list and adapter are created before any observer is registered, because onChanged
        // and getItemCount both read norbeliaContacts.
        norbeliaContacts = new ArrayList<>();
        adapter = new LpnrAdapter();
        rv.setAdapter(adapter);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Refer A Friend");
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        // The instance is kept in a field so onDestroyView can close it.
        realm = Realm.getDefaultInstance();
        // findFirst gives null when no stored user has the session held in preferences. In that
        // case nothing is observed, no link is built and the list stays empty.
        RegisteredUser registeredUser = realm.where(RegisteredUser.class).equalTo("session", SharedPreferenceManager.getSession()).findFirst();
        if (registeredUser != null) {
            norbeliaContactViewModel = ViewModelProviders.of(this).get(NorbeliaContactViewModel.class);
            // Observed with the view's lifecycle owner, so updates stop once the view is
            // destroyed.
            norbeliaContactViewModel.getNotHasNorbelia(registeredUser.getPhone()).observe(getViewLifecycleOwner(), new Observer<List<NorbeliaContactEntity>>() {
                @Override
                public void onChanged(@Nullable List<NorbeliaContactEntity> lpcs) {
                    // Clearing and refilling, instead of assigning lpcs, keeps the adapter's list
                    // reference valid.
                    norbeliaContacts.clear();
                    norbeliaContacts.addAll(lpcs);
                    adapter.notifyDataSetChanged();
                }
            });



            final String phone=registeredUser.getPhone();
            Log.d(TAG,phone);

            // The inviter's phone rides in the invitedby query parameter; a phone value of 5551234
            // makes the link end in invitedby=5551234.
            String link = "https://app.appsite.example/?invitedby="+phone;
            // The social meta tags set the preview title, description and image, and the Android
            // parameters name the package and a minimum app version code.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(link))
                    .setDynamicLinkDomain("YOUR_PREFIX.app.goo.gl")
                    .setSocialMetaTagParameters(
                            new DynamicLink.SocialMetaTagParameters.Builder()
                                    .setTitle("NorbeLia Career Talks")
                                    .setDescription("My Life, My Career, My Decision")
                                    .setImageUrl(Uri.parse("http://appsite.example/support/Img009.JPG"))
                                    .build()
                    )
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.norbelia.jfh").setMinimumVersion(125).build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                        @Override
                        public void onSuccess(ShortDynamicLink shortDynamicLink) {
                            // Runs asynchronously after the request succeeds; only success is
                            // handled, so on failure deeplink keeps its empty value.
                            deeplink=shortDynamicLink.getShortLink().toString();
                        }
                    });

        }

    }


    /**
     * Reads the fragment's norbeliaContacts directly, so that list must change only on the main
     * thread and be followed by a notify call.
     */
    class LpnrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public LpnrAdapter() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.norbelia_network_row, parent, false);
            return new LpnrRow(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

            // The cast holds because onCreateViewHolder only ever returns LpnrRow.
            LpnrRow row = (LpnrRow) viewHolder;
            NorbeliaContactEntity norbeliaContactEntity = norbeliaContacts.get(position);
            String name = "";
            String des = "";
            String company = "";
            int skillsCount = norbeliaContactEntity.getCount();
            // A missing or empty name is replaced by a value built from the contact's cc and id,
            // so the row still identifies the contact.
            if (norbeliaContactEntity.getName() != null && !norbeliaContactEntity.getName().isEmpty()) {
                name = norbeliaContactEntity.getName();
            } else {
                name = norbeliaContactEntity.getCc() + norbeliaContactEntity.getId();
            }
            row.tvname.setText(name);
            // des and company start empty and are always written below, so a reused row never
            // keeps the previous contact's text.
            if (norbeliaContactEntity.getDes() != null && !norbeliaContactEntity.getDes().isEmpty()) {
                des = norbeliaContactEntity.getDes();
            }
            if (norbeliaContactEntity.getOrg() != null && !norbeliaContactEntity.getOrg().isEmpty()) {
                // The leading " in " lets tvorg read as a continuation of the description, for
                // example des "Engineer" and org "Org" show "Engineer" then " in Org".
                company = " in " + norbeliaContactEntity.getOrg();
            }
            // A grey row means the contact has NorbeLia but zero skills; every other row is reset
            // to white, because views are reused.
            if (skillsCount == 0 && norbeliaContactEntity.getHaslifepage() == 1) {
                row.cl.setBackgroundColor(getResources().getColor(R.color.lightest_grey));
            } else {
                row.cl.setBackgroundColor(getResources().getColor(R.color.white));
            }

            // Contacts with haslifepage 0 show "[Invite]", matching the condition onClick uses to
            // send an invite; others show their count, for example 3 gives "[3 Skills]".
            if (norbeliaContactEntity.getHaslifepage() == 0) {
                row.tvskills.setText("[Invite]");
            } else {
                row.tvskills.setText("[" + skillsCount + " Skills]");
            }

            row.tvdes.setText(des);
            row.tvorg.setText(company);

            // The pic value is appended to the image base address; the placeholder shows until the
            // load finishes, and SOURCE caches the original download on disk.
            if (norbeliaContacts.get(position).getPic() != null && !norbeliaContacts.get(position).getPic().isEmpty()) {
                Glide.with(getActivity().getApplicationContext())
                        .load("http://cdn.appsite.example/images/" + norbeliaContacts.get(position).getPic())
                        .placeholder(R.mipmap.userpic)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(row.ivpic);
            } else {
                // Clearing cancels any pending load into this reused view and removes its image,
                // so the row does not show another contact's photo.
                Glide.clear(row.ivpic);
            }

        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null or empty list, otherwise its size.
            return norbeliaContacts == null || norbeliaContacts.size() == 0 ? 0 : norbeliaContacts.size();
        }

        class LpnrRow extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.lpnr_tvname)
            TextView tvname;
            @BindView(R.id.lpnr_iv)
            ImageView ivpic;
            @BindView(R.id.lpnr_tvdes)
            TextView tvdes;
            @BindView(R.id.lpnr_tvorg)
            TextView tvorg;
            @BindView(R.id.lpnr_cl)
            ConstraintLayout cl;

            @BindView(R.id.lpnr_tvskills)
            TextView tvskills;

            public LpnrRow(@NonNull View itemView) {
                super(itemView);
                // Fills the holder's fields through the generated row binding.
                ButterKnife.bind(this, itemView);
                // The whole row is the tap target, handled by this holder.
                itemView.setOnClickListener(this);
            }


            @Override
            public void onClick(View v) {
                // getAdapterPosition can be NO_POSITION (-1) while the list is changing; the tap is
                // then ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                NorbeliaContactEntity norbeliaContactEntity = norbeliaContacts.get(getAdapterPosition());
                String name = norbeliaContacts.get(getAdapterPosition()).getName();
                int count = norbeliaContacts.get(getAdapterPosition()).getCount();
                // Only contacts without the app get an invite; taps on other rows do nothing.
                if (norbeliaContactEntity.getHaslifepage() == 0) {

                    // p joins cc and id with a space for the phone parameter, and t is the message
                    // body.
                    String p = norbeliaContacts.get(getAdapterPosition()).getCc() + " " + norbeliaContacts.get(getAdapterPosition()).getId();
                    String t = "I recommend you use NorbeLia to find your career interests and to enhance your skills. \n\n"
                            + "Install NorbeLia:"+deeplink +" \n"
                            + "and activate your account to *get 300 welcome points*.";

                    PackageManager packageManager = getActivity().getPackageManager();
                    Intent i = new Intent(Intent.ACTION_VIEW);

                    try {
                        // URLEncoder encodes t as UTF-8 form data, so spaces become "+" and the
                        // newlines become %0A.
                        String url = "https://api.whatsapp.com/send?phone=" + p + "&text=" + URLEncoder.encode(t, "UTF-8");
                        // setPackage limits the intent to that one app. resolveActivity returns
                        // null when the app is not installed, and the tap then does nothing
                        // visible.
                        i.setPackage("com.whatsapp");
                        i.setData(Uri.parse(url));
                        if (i.resolveActivity(packageManager) != null) {
                            getActivity().startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        }

    }

    /**
     * Reached through the debounced listener set up in the generated binding.
     */
    @OnClick(R.id.rfl_btninvite)
    void share() {

        getEmailAddress();

    }


    private void getEmailAddress() {

        // onPreExecute shows the progress dialog on the main thread, and doInBackground reads
        // contacts off it. onPostExecute then runs on the main thread, dismisses the dialog and
        // shows the summary. emailers belongs to the task: the background step writes it and the
        // post-execute step reads it.
        AsyncTask<Void, Void, Void> a = new AsyncTask<Void, Void, Void>() {
            String emailers = "";

            @Override
            protected Void doInBackground(Void... voids) {

                try {

                    ContentResolver cr = getActivity().getApplicationContext().getContentResolver();

                    // Both cursors are closed once read; a null cursor, for example when
                    // contacts permission is missing, throws and is caught below, leaving emailers
                    // empty or partly filled.
                    Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                    if (c.getCount() > 0) {
                        // For each contact row, a second query selects that contact's email rows
                        // by CONTACT_ID.
                        while (c.moveToNext()) {
                            String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                            Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + id, null, null);
                            while (emails.moveToNext()) {

                                String email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                if (email != null) {
                                    Log.d(TAG + "email", email);
                                    // Each address gets a trailing comma, so addresses a and b
                                    // build "a,b,".
                                    emailers += email + ",";
                                }
                            }
                            emails.close();

                        }
                    }
                    c.close();


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                removeprogress();
                try {
                    // split drops trailing empty strings, so "a,b," counts as 2; an empty emailers
                    // would still give length 1, so it is counted as 0.
                    String[] emails = emailers.split(",");
                    int found = emailers.isEmpty() ? 0 : emails.length;
                    // Counts the contacts without NorbeLia from the list, not from email, so the
                    // two numbers come from different sources and are reported separately.
                    int outof = norbeliaContacts != null ? norbeliaContacts.size() : 0;
                    String m = found + " email addresses were found in your contact list, and " + outof + " of your contacts do not have NorbeLia. " +
                            "An Invitation email will now be sent to these addresses to join your Norbelia Network. ";
                    // The raw emailers string, trailing comma included, is what OK passes on.
                    showSendEmailPopup(m, emailers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showprogress();

            }
        };

        a.execute();

    }

    /**
     * Any exception from dismiss, for example when the dialog's window is already gone, is printed
     * rather than thrown.
     */
    private void removeprogress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showprogress() {
        try {
            // Made when none is held; removeprogress dismisses it and sets it to null, so a later
            // call shows a new one.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(getActivity(), "", "Loading...", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must choose OK or
     * Cancel. OK creates an Invite with the collected addresses, and Cancel does nothing.
     */
    private void showSendEmailPopup(String message, final String emailers) {
        AlertDialog.Builder aleart = new AlertDialog.Builder(getActivity());
        aleart.setCancelable(false);
        aleart.setMessage(message);
        aleart.setTitle("NorbeLia Email Invites");
        aleart.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // send api call
                new Invite(getActivity(), emailers);
            }
        });
        aleart.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        aleart.show();
    }

    @Override
    public void onDestroyView() {
        // Closes the Realm instance opened in onActivityCreated; the user object read from it is
        // not used after that method.
        super.onDestroyView();
        try {
            if (realm != null) {
                realm.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for the invitation email request. onSuccess and onFailed both show the given text
     * as a short toast, and the other four do nothing, so this path shows no loader, error prompt
     * or no-internet notice.
     */
    class Invite extends InvitationEmailApi {
        public Invite(@NonNull Context context, String emails) {
            super(context, emails);
        }

        @Override
        public void onSuccess(String text) {
            // The try keeps a failure to show the toast, such as after the fragment has left its
            // activity, from propagating.
            try {
                Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String text) {
            try {
                Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void promptError(String text) {

        }

        @Override
        public void noInternet() {

        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }
    }
}

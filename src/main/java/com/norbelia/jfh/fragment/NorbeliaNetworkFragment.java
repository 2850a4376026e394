/*
 * Shows the signed-in user's profile header above a vertical list of their network contacts. Each
 * row shows a name, designation, organisation, picture and either a skill count or an invite
 * label. onCreateView opens a Realm and registers on the event bus, and onDestroyView closes and
 * unregisters them. Between those, onActivityCreated builds the adapter and view model, then calls
 * fillUserDetails. That method finds the user in Realm and observes two LiveData contact lists
 * into the norbeliaContacts list that LpnrAdapter reads. Tapping a row opens a WhatsApp invite or
 * pushes a NorbeliaSkillFragment; the refresh button only queues a background job.
 */
package com.norbelia.jfh.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.norbelia.jfh.App;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.api.NorbeliaNetworkApi;
import com.norbelia.jfh.db.contacts.NorbeliaContactEntity;
import com.norbelia.jfh.db.contacts.NorbeliaContactViewModel;
import com.norbelia.jfh.interfaces.NorbeLiaContactCollection;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.services.BusProvider;
import com.norbelia.jfh.services.GetNorbeliaContactJob;

import io.realm.Realm;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class NorbeliaNetworkFragment extends Fragment {
    @BindView(R.id.lpn_tvname)
    TextView tvnames;
    @BindView(R.id.lpn_tvdes)
    TextView tvdes;
    @BindView(R.id.lpn_iv)
    ImageView ivavatar;
    @BindView(R.id.lpn_cl)
    ConstraintLayout constraintLayout;
    @BindView(R.id.lpn_ibrefresh)
    ImageButton ibrefresh;
    @BindView(R.id.lpn_ibprogress)
    ProgressBar pbrefresh;
    @BindView(R.id.lpn_rv)
    RecyclerView recyclerView;
    /**
     * Created in onActivityCreated. It keeps no data of its own and reads norbeliaContacts by
     * position.
     */
    LpnrAdapter adapter;
    Realm realm;
    /**
     * Set by fillUserDetails to whether a RegisteredUser with the stored session was found.
     */
    boolean login = false;
    /**
     * Runtime class name, used as the log tag.
     */
    private final String TAG = getClass().getName();
    /**
     * Base address for pictures. A user or contact picture name is appended to it as is.
     */
    private static final String REAL_URL = "http://cdn.app.example/images/";
    NorbeliaContactViewModel norbeliaContactViewModel;
    /**
     * Backing list for the adapter, filled by the LiveData observers in fillUserDetails. LiveData
     * delivers to observers on the main thread, which is the same thread that binds and clicks
     * rows.
     */
    List<NorbeliaContactEntity> norbeliaContacts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // Realm is opened here and closed in onDestroyView; fillUserDetails needs it before
            // any query runs.
            realm = Realm.getDefaultInstance();
            // Paired with the unregister in onDestroyView. If opening Realm or registering throws,
            // the error is only printed and the view is still inflated.
            BusProvider.getBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = inflater.inflate(R.layout.lifepagenetworkfragment, container, false);
        // Fills the @BindView fields and attaches the click handlers. Every field used in
        // onActivityCreated is null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The list, view model and adapter must exist before fillUserDetails runs, because its
        // observers add to the list and call notifyDataSetChanged.
        norbeliaContacts = new ArrayList<>();
        norbeliaContactViewModel = ViewModelProviders.of(this).get(NorbeliaContactViewModel.class);
        adapter = new LpnrAdapter();
        recyclerView.setAdapter(adapter);
        // The spinner stays up and the refresh button stays hidden until the first non-null
        // contact list arrives in fillUserDetails.
        pbrefresh.setVisibility(View.VISIBLE);
        ibrefresh.setVisibility(View.GONE);
        // This is only a first guess from the stored login flag. fillUserDetails then shows or
        // hides the header again based on whether Realm holds a matching user.
        if (SharedPreferenceManager.getLoginStatus()) {
            constraintLayout.setVisibility(View.VISIBLE);
        } else {
            constraintLayout.setVisibility(View.GONE);
        }
        fillUserDetails();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("My NorbeLia Network");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Takes the first RegisteredUser whose session equals the stored session. If one is found, it
     * fills the header and starts observing the contacts for that user's phone; if none is found,
     * it hides the header. It runs from onActivityCreated and again after each successful download
     * in GetlifepageContacts.onSuccess, and every run adds new observers.
     */
    void fillUserDetails() {
        RegisteredUser registeredUser = realm.where(RegisteredUser.class)
                .equalTo("session", SharedPreferenceManager.getSession())
                .findFirst();
        if (registeredUser != null) {
            login = true;
            constraintLayout.setVisibility(View.VISIBLE);
            String name = registeredUser.getName();
            tvnames.setText(name);
            SpannableString deso = null;
            try {
                String tvdess = registeredUser.getDesignation() != null ? registeredUser.getDesignation() : "";
                // A null organisation leaves the organisation part empty.
                String tvorgs = registeredUser.getOrganisation() != null ? " in " + registeredUser.getOrganisation() : "";
                // A null designation is shown as empty text.
                deso = new SpannableString(tvdess);
                SpannableString orgs = new SpannableString(tvorgs);
                // Each span covers its whole string, so an empty designation or organisation gets
                // a zero-length span and adds no text.
                deso.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.lpn_des), 0, tvdess.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                orgs.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.lpn_org), 0, tvorgs.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The empty middle piece adds nothing. A designation of "Engineer" and an
                // organisation of "Sales" become "Engineer in Sales", each part keeping its own
                // style.
                CharSequence desname = TextUtils.concat(deso, "", orgs);
                tvdes.setText(desname);
                // Contacts with a skill count come first, then the rest are appended once
                norbeliaContactViewModel.getnetworklistwithcount(registeredUser.getPhone()).observe(getViewLifecycleOwner(), new Observer<List<NorbeliaContactEntity>>() {
                    @Override
                    public void onChanged(List<NorbeliaContactEntity> norbeliaContactEntities) {
                        // Each emission of the first list clears everything, including rows the
                        // second list appended earlier. A non-null emission then refills the list
                        // and registers a fresh one-shot observer to append the second list again.
                        norbeliaContacts.clear();
                        if (norbeliaContactEntities != null) {
                            // A null emission leaves the list empty and the spinner visible.
                            pbrefresh.setVisibility(View.GONE);
                            ibrefresh.setVisibility(View.VISIBLE);
                            norbeliaContacts.addAll(norbeliaContactEntities);
                            adapter.notifyDataSetChanged();
                            final LiveData<List<NorbeliaContactEntity>> withoutCount = norbeliaContactViewModel.getnetworklistwithoutcount(registeredUser.getPhone());
                            withoutCount.observe(getViewLifecycleOwner(), new Observer<List<NorbeliaContactEntity>>() {
                                @Override
                                public void onChanged(List<NorbeliaContactEntity> norbeliaContactEntities) {
                                    if (norbeliaContactEntities != null) {
                                        norbeliaContacts.addAll(norbeliaContactEntities);
                                        adapter.notifyDataSetChanged();
                                        // Detaches after the first non-null result so later
                                        // emissions don't add the same rows again.
                                        withoutCount.removeObserver(this);
                                    }
                                }
                            });
                        }
                    }
                });

            } catch (Exception e) {
                // An exception while styling the text or starting to observe is printed only. The
                // picture load below still runs.
                e.printStackTrace();
            }

            // With a null or empty picture name, no load starts and the avatar keeps whatever its
            // layout shows.
            if (registeredUser.getProfilepic() != null && !registeredUser.getProfilepic().isEmpty()) {
                try {
                    // The application context is used, so the request is not bound to this
                    // activity's lifecycle.
                    Glide.with(getActivity().getApplicationContext()).load(REAL_URL + registeredUser.getProfilepic())
                            .placeholder(R.mipmap.userpic)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    Log.d(TAG, "image not loaded");
                                    // On failure the avatar is set to the same default picture
                                    // used as the placeholder. Returning false also lets Glide run
                                    // its own failure handling on the target.
                                    ivavatar.setImageResource(R.mipmap.userpic);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    Log.d(TAG, "image loaded");

                                    return false;
                                }
                            })
                            .into(ivavatar);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else {
            login = false;
            constraintLayout.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.lpn_ibedit)
    void onEdit() {
        // Replaces the contents of ha_flfragment and records the change on the back stack, so Back
        // returns to this screen. commitAllowingStateLoss does not throw when this runs after the
        // activity has saved its state.
        ProfileEditFragment profileEditFragment = new ProfileEditFragment();
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.ha_flfragment, profileEditFragment)
                .addToBackStack("lastProfileEdit")
                .commitAllowingStateLoss();

    }

    @Override
    public void onDestroyView() {
        if (realm != null) {
            // After this, realm cannot be queried, so fillUserDetails would fail until
            // onCreateView opens a new instance.
            realm.close();
        }
        try {
            // Unregistering is wrapped in a try, so any exception is only printed and
            // super.onDestroyView still runs.
            BusProvider.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * A network call whose only handled outcome is success. The loader, failure, error and
     * no-internet hooks are all empty.
     */
    class GetlifepageContacts extends NorbeliaNetworkApi {

        public GetlifepageContacts(Context context, String urlpart) {
            super(context, urlpart);
        }


        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void onSuccess(String response) {
            // The whole response body is logged before it is parsed.
            Log.d(TAG, response);
            Gson gson = new Gson();
            NorbeLiaContactCollection norbeliaContactCollection = gson.fromJson(response, NorbeLiaContactCollection.class);
            List<NorbeliaContactEntity> contacts = norbeliaContactCollection.getData();
            // The array is sized to the list, so toArray fills it in place before the entities go
            // to insertAll.
            NorbeliaContactEntity[] contactEntities = new NorbeliaContactEntity[contacts.size()];
            contacts.toArray(contactEntities);
            norbeliaContactViewModel.insertAll(contactEntities);
            // Runs the Realm lookup again and adds new observers for the just-inserted contacts.
            fillUserDetails();
        }

        @Override
        public void onFailed(String s) {

        }

        @Override
        public void promptError(String error) {

        }

        @Override
        public void noInternet() {

        }

    }

    @OnClick(R.id.lpn_ibrefresh)
    void onRefresh() {
        // The job is queued in the background. This handler does not show the spinner or wait for
        // the job to finish.
        App.getInstance().getJobManager().addJobInBackground(new GetNorbeliaContactJob());
    }

    class LpnrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LpnrAdapter() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.norbelia_network_row, parent, false);
            // This is the only holder type created, which is why onBindViewHolder casts without
            // checking.
            return new LpnrRow(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            LpnrRow lpnrRow = (LpnrRow) holder;
            NorbeliaContactEntity norbeliaContactEntity = norbeliaContacts.get(position);
            String name;
            if (norbeliaContactEntity.getName() != null && !norbeliaContactEntity.getName().isEmpty()) {
                name = norbeliaContactEntity.getName();
            } else {
                // With no name, the country code and id are joined as shown. For example, cc "+1"
                // and id "5550100" give "+15550100".
                name = norbeliaContactEntity.getCc() + norbeliaContactEntity.getId();
            }
            lpnrRow.tvname.setText(name);
            String designation = "";
            String organisation = "";
            if (norbeliaContactEntity.getDes() != null && !norbeliaContactEntity.getDes().isEmpty()) {
                designation = norbeliaContactEntity.getDes();
            }

            if (norbeliaContactEntity.getOrg() != null && !norbeliaContactEntity.getOrg().isEmpty()) {
                organisation = " in " + norbeliaContactEntity.getOrg();
            }
            // Outcomes: haslifepage 0 gives a white row with "[Invite]". haslifepage 1 with count
            // 3 gives a white row with "[3 Skills]". haslifepage 1 with count 0 gives a grey row
            // with "[0 Skills]".
            int skillCount = norbeliaContactEntity.getCount();
            // Grey marks members who have a NorbeLia but no skills yet. A zero count without a
            // NorbeLia stays white.
            if(skillCount==0 && norbeliaContactEntity.getHaslifepage()==1)
            {
                lpnrRow.cl.setBackgroundColor(getResources().getColor(R.color.lightest_grey));
            }

            else{
                lpnrRow.cl.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (norbeliaContactEntity.getHaslifepage() == 0) {
                lpnrRow.tvskills.setText("[Invite]");
            } else{
                lpnrRow.tvskills.setText("[" + skillCount + " Skills]");
            }
            lpnrRow.tvdes.setText(designation);
            lpnrRow.tvorg.setText(organisation);
            // Rows are recycled, so both branches change the image view. Glide.clear cancels any
            // load still pending on it, so an earlier contact's picture cannot arrive in a row
            // without one.
            if (norbeliaContactEntity.getPic() != null && !norbeliaContactEntity.getPic().isEmpty()) {
                Glide.with(getActivity().getApplicationContext()).load(REAL_URL + norbeliaContacts.get(position).getPic())
                        .placeholder(R.mipmap.userpic)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(lpnrRow.ivpic);
            } else {
                Glide.clear(lpnrRow.ivpic);
            }

        }

        @Override
        public int getItemCount() {
            // A null or empty list gives 0.
            if (norbeliaContacts == null || norbeliaContacts.size() == 0) {
                return 0;
            } else {
                return norbeliaContacts.size();
            }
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

            public LpnrRow(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // The whole row is clickable, and this holder is its listener.
                view.setOnClickListener(this);
            }


            @Override
            public void onClick(View view) {
                // The position is NO_POSITION while the row is being removed or the data has
                // changed but has not yet been laid out. Reading the list then would use an
                // invalid index.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                NorbeliaContactEntity norbeliaContactEntity = norbeliaContacts.get(getAdapterPosition());
                String n = norbeliaContacts.get(getAdapterPosition()).getName();
                int skillcount = norbeliaContacts.get(getAdapterPosition()).getCount();
                // This checks only the count, not haslifepage, so a NorbeLia member with zero
                // skills also gets the invite.
                if (skillcount == 0) {
                    // Contacts without skills get a WhatsApp invite
                    String phone =  norbeliaContacts.get(getAdapterPosition()).getCc().replace("+","").replace(" ","") + norbeliaContacts.get(getAdapterPosition()).getId();
                    PackageManager packageManager = getActivity().getPackageManager();
                    Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                    try {
                        String text = "Do a Self Assessment on a NorbeLia Career Talk so that other members of your NorbeLia network and me can give you Feedback on your Skills: http://share.app.example/home";
                        // The message is URL-encoded as UTF-8 so that spaces and the colon survive
                        // as query text.
                        String url = "https://api.whatsapp.com/send?phone=" + phone + "&text=" + URLEncoder.encode(text, "UTF-8");
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.setData(Uri.parse(url));
                        // setPackage limits the intent to WhatsApp. If that app is not installed,
                        // resolveActivity returns null and the tap does nothing.
                        if (whatsappIntent.resolveActivity(packageManager) != null) {
                            getActivity().startActivity(whatsappIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    // Same designation and " in " organisation rules as onBindViewHolder, so the
                    // skill screen receives the text the row showed.
                    String designation = "";
                    String organisation = "";
                    if (norbeliaContactEntity.getDes() != null && !norbeliaContactEntity.getDes().isEmpty()) {
                        designation = norbeliaContactEntity.getDes();
                    }

                    if (norbeliaContactEntity.getOrg() != null && !norbeliaContactEntity.getOrg().isEmpty()) {
                        organisation = " in " + norbeliaContactEntity.getOrg();
                    }
                    int count = norbeliaContacts.get(getAdapterPosition()).getCount();
                    Bundle arguments = new Bundle();
                    arguments.putString("des", designation);
                    arguments.putString("org", organisation);
                    // The "phone" argument carries the contact's id, not the cleaned number built
                    // in the invite branch.
                    arguments.putString("phone", norbeliaContacts.get(getAdapterPosition()).getId());
                    arguments.putString("name", n);
                    arguments.putString("pic", norbeliaContacts.get(getAdapterPosition()).getPic());
                    arguments.putInt("count", count);
                    NorbeliaSkillFragment norbeliaSkillFragment = new NorbeliaSkillFragment();
                    norbeliaSkillFragment.setArguments(arguments);
                    // add, unlike onEdit's replace, keeps this fragment underneath the skill
                    // screen. Unlike commitAllowingStateLoss, a plain commit throws if it runs
                    // after the activity has saved its state.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.ha_flfragment, norbeliaSkillFragment)
                            .addToBackStack(null)
                            .commit();
                }
            }
        }
    }
}

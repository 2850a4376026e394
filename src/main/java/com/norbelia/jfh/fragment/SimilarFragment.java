/*
 * Shows a list of sessions related to the current one. The fragment reads division, subdivision
 * and sessionid from its arguments and runs a search. It parses the JSON reply with Gson and
 * writes each result's session, member and interviewer into Realm on a background thread. Back on
 * the main thread it drops the current session from the list and hands the rest to SimilarAdapter,
 * which sorts them by rating and opens MemberProfile on a tap. searchResults is shared by the
 * search callback, the background task and the adapter, which sorts that same list in place.
 */
package com.norbelia.jfh.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.adapro.Member;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.api.SearchApi;
import com.norbelia.jfh.pojo.SesMemInt;
import com.norbelia.jfh.pojo.SesMemIntCollection;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SimilarFragment extends Fragment {

    /**
     * These are filled from the arguments in onAttach and stay null when no arguments were
     * supplied; sessionid is matched against the results in onPostExecute.
     */
    String division, subdivision, sessionid;
    @BindView(R.id.simif_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.sf_tvdivision)
    TextView tvdivision;
    /**
     * Replaced on each successful search; the adapter keeps this same list reference and sorts it
     * in place.
     */
    List<SesMemInt> searchResults;
    SimilarAdapter adapter;

    public SimilarFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read only here, so they must be set before the fragment is attached;
        // otherwise the header reads "null > null".
        if (getArguments() != null) {
            division = getArguments().getString("division");
            subdivision = getArguments().getString("subdivision");
            sessionid = getArguments().getString("sessionid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.similarfragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With division "Arts" and subdivision "Painting" the header reads "Arts > Painting".
        tvdivision.setText(division + " > " + subdivision);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The subdivision is passed as the query and division as the second argument; the Search
        // instance is not stored, so results reach the fragment only through its onSuccess
        // override.
        new Search(subdivision, division, getContext());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A screen view is logged only when the page becomes visible and both division and
        // subdivision are non-empty, so a fragment without arguments logs nothing.
        if (isVisibleToUser && division != null && !division.isEmpty() && subdivision != null && !subdivision.isEmpty())
            Answers.getInstance().logContentView(new ContentViewEvent()
                    .putContentType("Screen")
                    .putContentName("Similar Fragment")
                    .putCustomAttribute("division", division)
                    .putCustomAttribute("subdivision", subdivision)
            );
    }

    /**
     * Only onSuccess has a body; the loader, error and no-connection callbacks do nothing, so the
     * list simply stays empty in those cases.
     */
    class Search extends SearchApi {

        public Search(String query, String division, Context context) {
            super(query, division, context);
        }

        @Override
        public void onSuccess(String success) {
            Gson gson = new Gson();
            // The reply is parsed as SesMemIntCollection, and its data list becomes searchResults;
            // it is shown only after updateRealm has saved it.
            SesMemIntCollection collection = gson.fromJson(success, SesMemIntCollection.class);
            searchResults = new ArrayList<>();
            searchResults = collection.getData();
            updateRealm(searchResults);
        }

        @Override
        public void onFailed(String errorrespone) {

        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void noInternet() {

        }

        @Override
        public void promptError(String error) {

        }
    }

    /**
     * Saves the entries off the main thread, then filters and displays them in onPostExecute.
     * onPostExecute reads the field searchResults rather than the parameter, so the two must be
     * the same list, as they are when called from onSuccess.
     */
    public void updateRealm(final List<SesMemInt> sesMemInt) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    // Null entries are skipped, and each entry gets its own transaction, so
                    // entries committed before a failure stay saved.
                    for (SesMemInt sm : sesMemInt) {
                        if (sm == null) {
                            continue;
                        }
                        // Each of session, member and interviewer is written only when present;
                        // insertOrUpdate overwrites an existing object with the same primary key.
                        realm.beginTransaction();
                        if (sm.getSession() != null)
                            realm.insertOrUpdate(sm.getSession());
                        if (sm.getMember() != null)
                            realm.insertOrUpdate(sm.getMember());
                        if (sm.getInterviewer() != null)
                            realm.insertOrUpdate(sm.getInterviewer());
                        realm.commitTransaction();
                    }

                } catch (Exception e) {
                    // An open transaction must be cancelled before the Realm is closed; the
                    // exception is only printed, and onPostExecute still runs with the full list.
                    if (realm != null && realm.isInTransaction())
                        realm.cancelTransaction();
                    e.printStackTrace();
                } finally {
                    // Done in finally so that every instance opened on this worker thread is
                    // closed even after an exception.
                    if (realm != null)
                        realm.close();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Drop the session currently being viewed from its own list of similar sessions
                int i = -1;
                // Finds the first entry whose session id equals sessionid, ignoring case. For
                // example, with ids [a, B, c] and sessionid "b", i becomes 1 and the list shrinks
                // to [a, c]; only the first match is removed.
                for (int j = 0; j < searchResults.size(); j++) {
                    if (sessionid.equalsIgnoreCase(searchResults.get(j).getSession().getSessionid())) {
                        i = j;
                        break;
                    }
                }
                if (i >= 0) {
                    try {
                        searchResults.remove(i);
                    } catch (IndexOutOfBoundsException e) {
                        Log.e("SimilarFragment", "SimilarFragment" + e.toString());
                    }
                }
                // When nothing is left after the removal, no adapter is set and the list stays
                // blank.
                if (searchResults.size() != 0)
                    setAdapter();
                super.onPostExecute(aVoid);
            }
        };
        task.execute();
    }

    void setAdapter() {
        adapter = new SimilarAdapter(searchResults, this);
        // The adapter is built but not attached while recyclerView is null, as it is before
        // binding or after the bindings are cleared.
        if (recyclerView != null)
            recyclerView.setAdapter(adapter);
    }

    /**
     * Binds each entry to a row with topic, place, member name with designation, a year range and
     * a thumbnail.
     */
    public class SimilarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants {
        List<SesMemInt> items;
        Fragment fragment;

        public SimilarAdapter(List<SesMemInt> items, Fragment fragment) {
            this.items = items;
            Comparator<SesMemInt> comparator = new Comparator<SesMemInt>() {
                @Override
                public int compare(SesMemInt o1, SesMemInt o2) {
                    // Orders entries by session rating parsed as a float, highest first. For
                    // example, ratings "3.5", "4.0" and "2" end up in the order 4.0, 3.5, 2. Equal
                    // ratings compare as 0, and Collections.sort is stable, so ties keep their
                    // search order.
                    if (Float.parseFloat(o1.getSession().getRating()) > Float.parseFloat(o2.getSession().getRating())) {
                        return -1;
                    } else if (Float.parseFloat(o1.getSession().getRating()) < Float.parseFloat(o2.getSession().getRating())) {
                        return 1;
                    }
                    return 0;
                }
            };
            // This reorders the fragment's searchResults too, because it is the same list object.
            Collections.sort(this.items, comparator);
            this.fragment = fragment;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view;

            // Every row uses this one layout; viewType is not consulted.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.swapadapter_regrow, parent, false);
            return new RegularRow(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Session session = items.get(position).getSession();
            Member member = items.get(position).getMember();
            // The time label takes the form "[from - to]", with each side produced by getYear from
            // the session's start and end timestamps.
            Utils utils = new Utils();
            ((RegularRow) holder).tvtopic.setText(session.getTopic().toString());
            ((RegularRow) holder).tvplace.setText(session.getPlace());
            ((RegularRow) holder).tvname.setText(member != null && member.getName() != null ? member.getName() + ", " + session.getDesignation() : "");
            ((RegularRow) holder).tvtime.setText("[" + utils.getYear(session.getFrom_ts()) + " - " + utils.getYear(session.getTo_ts()) + "]");
            // The image address joins the session id and thumbnail file name. Glide is given the
            // application context, so the load follows the application's lifecycle rather than the
            // fragment's.
            Glide.with(getActivity().getApplicationContext())
                    .load("http://cdn.photohost.example/pages/" + session.getSessionid() + "/" + session.getThumbfile())
                    .into(((RegularRow) holder).ivthumb);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 reports type 1 and every other position reports 0, but onCreateViewHolder
            // ignores the type, so all rows are RegularRow.
            if (position == 0)
                return 1;
            return 0;
        }

        class RegularRow extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView ivthumb;
            TextView tvtime, tvname, tvplace, tvtopic;

            public RegularRow(View itemView) {
                super(itemView);
                // The whole row is the click target.
                itemView.setOnClickListener(this);
                ivthumb = itemView.findViewById(R.id.sarr_ivthumb);
                tvtime = itemView.findViewById(R.id.sarr_tvtime);
                tvname = itemView.findViewById(R.id.sarr_tvname);
                tvtopic = itemView.findViewById(R.id.sarr_tvtopic);
                tvplace = itemView.findViewById(R.id.sarr_tvplace);
            }

            @Override
            public void onClick(View view) {
                // Any exception while opening the profile is printed and the click is ignored.
                try {
                    Fragment memberProfile = new MemberProfile();
                    Bundle bundle = new Bundle();
                    // The session id and favourite flag of the clicked row go into the arguments
                    // for MemberProfile. The profile replaces the content of ha_flfragment and is
                    // added to the back stack, so Back returns to this list.
                    bundle.putString("sessionid", items.get(getPosition()).getSession().getSessionid());
                    bundle.putInt("isfav", items.get(getPosition()).getSession().getIsfav());
                    memberProfile.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, memberProfile).addToBackStack(null).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

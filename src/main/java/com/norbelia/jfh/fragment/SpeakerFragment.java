/*
 * Shows one member's profile header followed by that member's sessions in a vertical list, ordered
 * by end time with the latest first. The member id comes from the fragment arguments. The member
 * is looked up in the local Realm store first, and is fetched over the network only if it is not
 * found there; the network success handler parses it and then requests the sessions. The sessions
 * handler replaces the shared session list and installs a new adapter, which sorts that list. The
 * adapter puts the member header at position 0 and maps each later position p to session p-1, and
 * tapping a session opens a MemberProfile fragment for it.
 */
package com.norbelia.jfh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.norbelia.jfh.api.GetMemberDetails;
import com.norbelia.jfh.api.MemberSessionsApi;
import com.norbelia.jfh.pojo.MemberCollection;
import com.norbelia.jfh.pojo.SessionCollection;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpeakerFragment extends Fragment {

    @BindView(R.id.sf_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.sf_swiperefresh) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read from the "memberid" argument in onAttach; stays null when the fragment has no
     * arguments.
     */
    String memberid;
    /**
     * Member shown in the header row. It is set by getMemberDetailsFromLocal or setMember and
     * cleared in onDestroyView, and both the header binding and the analytics event need it
     * non-null.
     */
    Member member;
    /**
     * Shared between the sessions callback, which replaces it, and the adapter, which sorts it in
     * its constructor and reads it for binding and clicks.
     */
    List<Session> sessionList=new ArrayList<>();

    public SpeakerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            memberid =getArguments().getString("memberid");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.speakerfragment, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs a screen view only when the fragment becomes visible with a member already loaded;
        // while loading is still in progress nothing is logged.
        if (isVisibleToUser) {
            if (member!=null)
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentType("Screen")
                        .putContentName("Speaker Fragment"));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A failed local lookup is only printed; member then stays null and the network path below
        // is taken.
        try {
            getMemberDetailsFromLocal();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);

        recyclerView.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is turned off, so the layout only hosts the list.
        swipeRefreshLayout.setEnabled(false);
        // 10dp converted to pixels for the top padding, e.g. 20px at a density of 2.0. The bottom
        // padding equals the support action bar's height at this moment.
        int padding= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10 , getResources().getDisplayMetrics());
        recyclerView.setPadding(0,padding,0,((AppCompatActivity)getActivity()).getSupportActionBar().getHeight());

        // With a local member, sessions are requested right away. Otherwise GetMember fetches the
        // member first and setMember chains the sessions request, so sessions are requested only
        // once a member is in hand.
        if (member!=null) {
            try {
                new MemberSessionResponse(getActivity(),memberid);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else
           new GetMember(getActivity(),memberid);
    }

    /**
     * Opens a Realm instance per call and closes it in finally, even when the query throws.
     * copyFromRealm detaches the result so member stays readable after the close, and no match
     * leaves member null.
     */
    void getMemberDetailsFromLocal() throws Exception {
        Realm realm=Realm.getDefaultInstance();
        try {
            Member found =realm.where(Member.class).equalTo("memberid",memberid).findFirst();
            member =found!=null ? realm.copyFromRealm(found) : null;
        } finally {
            realm.close();
        }
    }
    /**
     * Parses a MemberCollection response and keeps its data as the member, then requests the
     * sessions; any exception from starting that request is only printed.
     */
    public void setMember(String json){
        this.member =new Gson().fromJson(json,MemberCollection.class).getData();
        try {
            new MemberSessionResponse(getActivity(),memberid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because member is cleared here, a recreated view repeats the local lookup in
        // onViewCreated.
        member =null;
    }

    /**
     * Builds rows from sessionList and the enclosing fragment's member; it is created only after a
     * sessions response has replaced sessionList.
     */
    class SessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants {

        public SessionListAdapter() {
            // Orders sessions by to_ts, descending. For to_ts "100" and "200", compare returns
            // 200-100=100, so the 100 session sorts after the 200 one.
            Comparator<Session> comparator=new Comparator<Session>() {
                @Override
                public int compare(Session session, Session t1) {
                    return Integer.parseInt(t1.getTo_ts())-Integer.parseInt(session.getTo_ts());
                }
            };
           // Sorts the shared list in place, so the fragment's sessionList itself is reordered and
           // the indexes used by clicks match the displayed order.
           Collections.sort(sessionList,comparator);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // View type 1 is returned only for position 0 (see getItemViewType); every other
            // position uses the regular session row.
            if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.speakerfragment_firstrow, parent, false);
                return new FirstRow(view);
            }
            else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.swapadapter_regrow, parent, false);
                return new RegularRow(view);

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Any exception, for example member being null after onDestroyView, is printed and
            // leaves the row showing whatever it held before.
            try {

                Utils utils=new Utils();
                if (position==0) {
                    ((FirstRow)holder).tvname.setText("\n"+member.getName().toString());
                    ((FirstRow)holder).tvmemberbio.setText("\n"+ member.getIntro()+"\n");
                }
                else {
                    // Position 0 is the header, so session rows are shifted by one: position 3
                    // shows sessionList index 2.
                    Session session = sessionList.get(position-1);
                    ((RegularRow)holder).tvtopic.setText(session.getTopic().toString());
                    ((RegularRow)holder).tvplace.setText(session.getPlace());
                    ((RegularRow)holder).tvname.setText(member.getName() != null ? member.getName() + ", " + session.getDesignation() : "");
                    ((RegularRow)holder).tvtime.setText("[" + utils.getYear(session.getFrom_ts()) + " - " + utils.getYear(session.getTo_ts()) + "]");
                    // Loads the thumbnail through the application context from a URL built from
                    // the session id and the thumbnail file name.
                    Glide.with(getContext().getApplicationContext())
                            .load("http://cdn.example/pages/" + session.getSessionid() + "/" + session.getThumbfile())
                            .into(((RegularRow)holder).ivthumb);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the member header; an empty session list still yields a count of
            // 1.
            return sessionList.size()+1;
        }

        @Override
        public int getItemViewType(int position) {
            if(position==0)
                return 1;

            else
                return 0;
        }

        /**
         * Row for one session; a tap opens that session in MemberProfile.
         */
        class RegularRow extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView ivthumb;
            TextView tvtime,tvname,tvtopic,tvplace;


            public RegularRow(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                ivthumb=itemView.findViewById(R.id.sarr_ivthumb);
                tvtime=itemView.findViewById(R.id.sarr_tvtime);
                tvname=itemView.findViewById(R.id.sarr_tvname);
                tvtopic=itemView.findViewById(R.id.sarr_tvtopic);
                tvplace=itemView.findViewById(R.id.sarr_tvplace);

            }

            @Override
            public void onClick(View view) {
                // Position 0 is the header, so only later positions map to a session, at index
                // position-1.
                if (getPosition()>0) {
                    try {
                        MemberProfile memberProfile = new MemberProfile();
                        // Passes the session id and its favourite flag to MemberProfile as
                        // arguments.
                        Bundle args = new Bundle();
                        args.putString("sessionid", sessionList.get(getPosition()-1).getSessionid());
                        args.putInt("isfav",sessionList.get(getPosition()-1).getIsfav());
                        memberProfile.setArguments(args);
                        // Replaces the ha_flfragment container and adds the transaction to the
                        // back stack, so Back returns to this list.
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.ha_flfragment, memberProfile)
                                .addToBackStack(null)
                                .commit();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }

        class FirstRow extends RecyclerView.ViewHolder implements View.OnClickListener{
            TextView tvname,tvmemberbio;

            public FirstRow(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                tvname=itemView.findViewById(R.id.sffr_tvname);
                tvmemberbio=itemView.findViewById(R.id.sffr_tvmemberbio);

            }


            /**
             * Header taps are consumed with no action.
             */
            @Override
            public void onClick(View v) {

            }
        }


}
    /**
     * Callback for the member sessions request started from onViewCreated or setMember.
     */
    class MemberSessionResponse extends MemberSessionsApi{

        public MemberSessionResponse(Context cont, String memberid) {
            super(cont, memberid);
        }

        @Override
        public void onSuccess(String json) {
           // Replaces sessionList before building the adapter, because the adapter's constructor
           // sorts whatever sessionList holds at that moment.
           SessionCollection sessionCollection=new Gson().fromJson(json,SessionCollection.class);
            sessionList=sessionCollection.getData();
            recyclerView.setAdapter(new SessionListAdapter());
        }

        @Override
        public void onFailed(String json) {
            // Shows the raw failure string as a long toast; the catch absorbs errors such as the
            // fragment no longer being attached.
            try {
                Toast.makeText(getActivity(), json, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Loader hooks are left empty, so no progress indicator is shown.
         */
        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void noInternet() {
            try {
                Toast.makeText(getActivity(),"Internet is not working or too slow!",Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void promptError(String str) {

        }

    }
    /**
     * Fetches the member when no local copy exists. Only success is handled, so on failure or no
     * connection no sessions request is made and no adapter is set.
     */
    class GetMember extends GetMemberDetails{

        public GetMember(Context cont, String memberid) {
            super(cont,memberid);
        }

        @Override
        public void onSuccess(String json) {
           // Hands the raw JSON to setMember, which parses it and starts the sessions request.
           setMember(json);
        }

        @Override
        public void onFailed(String json) {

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
        public void promptError(String str) {

        }

    }
}

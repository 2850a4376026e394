/*
 * Shows one contact's skill page: a header with name, description, organisation, skill count and
 * picture, plus a list of skill rows fetched from a server. Arguments are copied into fields in
 * onAttach, which runs before onCreateView and onActivityCreated read them. onActivityCreated
 * fills the header and, when the count is non-zero, starts a GetSkills request whose onSuccess
 * sorts the results and installs the adapter. Tapping a skill entry in a row opens
 * SendFeedbackBottomsheet targeted at this fragment, which receives feedback back through
 * sendfeedback or callLogin. When a login is needed first, the payload waits in json until an Otto
 * login-success event sends it.
 */
package com.norbelia.jfh.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.norbelia.jfh.FinalActivity;
import com.norbelia.jfh.R;
import com.norbelia.jfh.api.AddSkillFeedbackApi;
import com.norbelia.jfh.api.NorbeliaSkillApi;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.SendFeedbackInterface;
import com.norbelia.jfh.pojo.NorbeliaSkill;
import com.norbelia.jfh.pojo.NorbeliaSkillCollection;
import com.norbelia.jfh.pojo.SkillPojo;
import com.norbelia.jfh.services.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class NorbeliaSkillFragment extends Fragment implements SendFeedbackInterface {

    /**
     * getClass() gives the runtime class, so the log tag is its full class name.
     */
    final String TAG = getClass().getName();

    @BindView(R.id.lpsf_iv)
    ImageView imageView;
    @BindView(R.id.lpsf_tvname)
    TextView tvname;
    @BindView(R.id.lpsf_tvdes)
    TextView tvdes;
    @BindView(R.id.lpsf_tvorg)
    TextView tvorg;
    @BindView(R.id.lpsf_tvseek)
    TextView tvseek;
    @BindView(R.id.lpsf_rv)
    RecyclerView recyclerView;
    String name;
    String des;
    String org;
    /**
     * Zero selects the alert path in onActivityCreated instead of a server request.
     */
    int count = 0;
    String phone;
    String pic;
    /**
     * Feedback payload waiting for a login to finish; the empty string means nothing is pending.
     */
    String json = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        try {
            // Paired with the unregister in onDestroyView, so a recreated view registers again; any
            // exception is still swallowed so the view inflates.
            BusProvider.getBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = inflater.inflate(R.layout.lifepageskillfragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            BusProvider.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            name = (String) getArguments().get("name");
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Skill Page Of");
            des = (String) getArguments().get("des");
            org = (String) getArguments().get("org");
            // The bundle must hold an Integer under "count"; the cast unboxes it.
            count = (int) getArguments().get("count");
            phone = (String) getArguments().get("phone");
            pic=(String)getArguments().get("pic");
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tvname.setText(name);
        tvdes.setText(des);
        tvorg.setText(org);
        // For example count 3 gives "[seeking Feedback on 3 Skills]".
        tvseek.setText("[seeking Feedback on " + count + " Skills]");
        if(pic!=null && !pic.isEmpty()){
            // The picture name is appended to a fixed image path. Both listener methods only log
            // and return false, so Glide still does its own handling of the loaded image or the
            // failure.
            Glide.with(getActivity().getApplicationContext()).load("http://cdn.media-host.example/images/"+pic).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    Log.d(TAG, "image not loaded");
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    Log.d(TAG, "image loaded");
                    return false;
                }
            }).into(imageView);
        }
        // With no skills there is nothing to fetch, so the user is only told how skills get added
        // and no request is made.
        if (count == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Alert");
            builder.setMessage("Please ask your contact to do Self Assessments to add Skills here");
            builder.setPositiveButton("OK", (dialog, which) -> {
                dialog.cancel();
            });
            builder.create().show();
        } else {
            // Request body is a single field, for example phone "555" gives {"id":"555"}.
            JSONObject data = new JSONObject();
            try {
                data.put("id", phone);
                // The instance is not kept; results come back only through its overridden
                // callbacks.
                new GetSkills(getActivity(), data.toString());
                Log.d(TAG, data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sendfeedback(String json) {
        new SendFeedback(getActivity(), json);
    }

    @Override
    public void callLogin(String json) {
        // Saved so onAuthChanges can send it once the login sheet reports success.
        this.json = json;
        try {
            BottomSheetDialogFragment bottomSheetDialogFragment = new LoginBottomSheetFragment();
            bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered by the Otto bus only while registered, that is between onCreateView and
     * onDestroyView. On onLoginSuccess a pending payload is sent and then cleared, so a later
     * login event does not send it a second time; every other event is ignored.
     */
    @Subscribe
    public void onAuthChanges(AuthEvent event) {
        switch (event) {
            case onLoginSuccess:
                if (!json.isEmpty()) {
                    sendfeedback(json);
                    json = "";
                }
                break;
            default:
                break;
        }
    }

    /**
     * One row per NorbeliaSkill, drawn from the list given at construction; the list is not
     * copied.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<NorbeliaSkill> skills;

        public RecyclerViewAdapter(List<NorbeliaSkill> skills) {
            this.skills = skills;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lifepageskillrow, parent, false);
            return new ParentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
            NorbeliaSkill skill = skills.get(position);
            parentViewHolder.tvtopic.setText(skill.getTopic());
            parentViewHolder.tvdes.setText("by " + skill.getDesignation());
            parentViewHolder.tvplace.setText("in " + skill.getPlace());
            // The thumbnail path is built from the skill's session id and thumb file name;
            // DiskCacheStrategy.SOURCE caches the downloaded source data on disk.
            Glide.with(getActivity().getApplicationContext()).load("http://cdn.media-host.example/pages/" + skill.getSessionid() + "/" + skill.getThumbfile()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(parentViewHolder.imageView);
            if (skill.getArray_to_json() != null) {
                // Holders are recycled, so entries added for an earlier row must be removed first;
                // the else branch clears them too, so a skill without entries shows none.
                parentViewHolder.ll.removeAllViews();
                List<SkillPojo> skillPojos = skill.getArray_to_json();
                for (SkillPojo s : skillPojos) {
                    View view = getLayoutInflater().inflate(R.layout.lpsf_parent, null, false);
                    TextView tv = view.findViewById(R.id.lpsfp_tvparent);
                    // Each listener captures its own SkillPojo, so a tap opens the sheet for that
                    // skill and question id, together with the contact's name and phone. Setting
                    // this fragment as target lets the sheet reach it.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("skill", s.getSkill());
                            bundle.putString("name", name);
                            bundle.putString("phone", phone);
                            bundle.putString("questionid", s.getQuestionid());
                            BottomSheetDialogFragment bottomSheetDialogFragment = new SendFeedbackBottomsheet();
                            bottomSheetDialogFragment.setArguments(bundle);
                            bottomSheetDialogFragment.setTargetFragment(NorbeliaSkillFragment.this, 0);
                            bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
                        }
                    });
                    tv.setText(s.getSkill());
                    // Inflating with a null parent drops the layout's own width and height
                    // settings, so full width and wrap height are set here.
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    parentViewHolder.ll.addView(view);
                }
            } else {
                parentViewHolder.ll.removeAllViews();
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter is usable before any data arrives.
            if (skills == null || skills.size() == 0)
                return 0;
            else
                return skills.size();
        }

        /**
         * The row switch is hidden. A tap anywhere on the row opens FinalActivity for that skill's
         * session id.
         */
        class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.lpsr_tvtopic)
            public TextView tvtopic;
            @BindView(R.id.lpsr_tvdes)
            public TextView tvdes;
            @BindView(R.id.lpsr_tvplace)
            public TextView tvplace;
            @BindView(R.id.lpsr_ll)
            public LinearLayout ll;
            @BindView(R.id.lpsr_iv)
            public ImageView imageView;
            @BindView(R.id.lpsr_switch)
            public SwitchCompat switchCompat;

            public ParentViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                switchCompat.setVisibility(View.GONE);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                Log.d(TAG, getAdapterPosition() + "");
                // getAdapterPosition can be NO_POSITION while the adapter is changing. Tapping in
                // that window is ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The adapter position indexes directly into skills, the same list
                // onBindViewHolder reads.
                String sessionid = skills.get(getAdapterPosition()).getSessionid();
                Intent i = new Intent(getActivity(), FinalActivity.class);
                i.putExtra("sessionid", sessionid);
                getActivity().startActivity(i);
            }
        }
    }

    class GetSkills extends NorbeliaSkillApi {

        public GetSkills(Context context, String json) {
            super(context, json);
        }

        /**
         * The loader and error hooks in this class are empty, so a failed fetch leaves the list
         * with no adapter and shows no message.
         */
        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void onSuccess(String response) {
            Gson gson = new Gson();
            // The response is parsed as a NorbeliaSkillCollection and the skill list is read from
            // getData().getArray_to_json().
            List<NorbeliaSkill> list = gson.fromJson(response, NorbeliaSkillCollection.class).getData().getArray_to_json();
            try {
                // Orders rows by topic ignoring case, for example "beta", "Alpha" becomes "Alpha",
                // "beta". If sorting throws, such as on a null topic, the error is logged and the
                // list is shown in whatever order it was left.
                Collections.sort(list, new Comparator<NorbeliaSkill>() {
                    @Override
                    public int compare(NorbeliaSkill o1, NorbeliaSkill o2) {
                        return o1.getTopic().compareToIgnoreCase(o2.getTopic());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            RecyclerViewAdapter adapter = new RecyclerViewAdapter(list);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void noInternet() {

        }

        @Override
        public void promptError(String res) {

        }

        @Override
        public void onFailed(String res) {

        }
    }

    class SendFeedback extends AddSkillFeedbackApi {

        public SendFeedback(Context context, String json) {
            super(context, json);
        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void onSuccess(String response) {
            Log.d(TAG, response);
            // getActivity() is null once the fragment is detached; the catch keeps a late response
            // from crashing.
            try {
                Toast.makeText(getActivity(), "Feedback Sent", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void noInternet() {

        }

        @Override
        public void promptError(String res) {

        }

        @Override
        public void onFailed(String res) {
            try {
                // The server's failure text is shown to the user as it is.
                Toast.makeText(getActivity(), res, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

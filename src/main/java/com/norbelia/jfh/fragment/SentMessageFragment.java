/*
 * Lists feedback entries in which other users rated the current user, newest first. onCreateView
 * binds the RecyclerView, and onActivityCreated gives it a vertical layout and a divider, then
 * creates a GetMessages request. GetMessages.onSuccess parses the JSON result into list, sorts it
 * by feedback timestamp and only then attaches RecyclerViewAdapter, which reads list directly for
 * each row. onFailed shows the error text as a toast. list is shared between the request callback
 * and the adapter, and each success replaces it rather than adding to it.
 */
package com.norbelia.jfh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.api.SentMessageApi;
import com.norbelia.jfh.pojo.SentMessageCollection;
import com.norbelia.jfh.pojo.SentMessagePojo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SentMessageFragment extends Fragment {
    @BindView(R.id.smf_rv)
    RecyclerView rv;
    /**
     * Written only by GetMessages.onSuccess and read by the adapter; stays null until a response
     * arrives.
     */
    List<SentMessagePojo> list;
    final String TAG = getClass().getName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.sentmessagefragment,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);

        DividerItemDecoration decoration = new DividerItemDecoration(rv.getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.sentmessage_verticaldivider));
        rv.addItemDecoration(decoration);

        // The request object is not stored, and the RecyclerView has no adapter until onSuccess
        // sets one.
        new GetMessages(getActivity());


    }

    /**
     * Each position maps to list.get(position). The adapter keeps no copy, so rows show whatever
     * list holds when they bind.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {
            final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sendmessagerow, viewGroup, false);
            return new ParentViewHolder(v);
        }



        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

                ParentViewHolder parentViewHolder = (ParentViewHolder)viewHolder;
                SentMessagePojo sentMessagePojo=list.get(position);
                // A count of 3, for example, shows [3 Skills].
                parentViewHolder.tvseek.setText("["+sentMessagePojo.getCount()+" Skills]");
                // Each user detail present is trimmed, and organisation gets the prefix " in ".
                // When a detail is null, designation and name fall back to fixed defaults and
                // organisation to a single space.
                if(sentMessagePojo.getUserdetails().getDesignation()!=null) {
                    parentViewHolder.tvdes.setText(sentMessagePojo.getUserdetails().getDesignation().trim());
                }else {
                    parentViewHolder.tvdes.setText("Specialist");
                }
                if(sentMessagePojo.getUserdetails().getOrganisation()!=null) {
                    parentViewHolder.tvorg.setText(" in " + sentMessagePojo.getUserdetails().getOrganisation().trim());
                }else{
                    parentViewHolder.tvorg.setText(" ");
                }
                if(sentMessagePojo.getUserdetails().getName()!=null) {
                    parentViewHolder.tvname.setText(sentMessagePojo.getUserdetails().getName().trim());
                }else {
                    parentViewHolder.tvname.setText("Careerly User");
                }
                // Gesture values 0 to 3 each pick an icon. Any other value sets none, so a
                // recycled row keeps the icon of the item it showed before.
                switch (sentMessagePojo.getGesture()){
                    case 0:
                        parentViewHolder.ivgesture.setImageResource(R.mipmap.notseen);
                        break;
                    case 1:
                        parentViewHolder.ivgesture.setImageResource(R.mipmap.thanks_review);
                        break;
                    case 2:
                        parentViewHolder.ivgesture.setImageResource(R.mipmap.no_review);
                        break;
                    case 3:
                        parentViewHolder.ivgesture.setImageResource(R.mipmap.delete_review);
                        break;
                }

                // The picture name is appended to a fixed image base path, and a null or empty
                // name shows the bundled placeholder instead. DiskCacheStrategy.SOURCE caches the
                // downloaded original data.
                if(sentMessagePojo.getUserdetails().getProfilepic()!=null  && !sentMessagePojo.getUserdetails().getProfilepic().isEmpty()) {
                    Glide.with(getActivity().getApplicationContext()).load("http://cdn.careerly.example/images/" + sentMessagePojo.getUserdetails().getProfilepic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(parentViewHolder.imageView);
                }else {
                    parentViewHolder.imageView.setImageResource(R.mipmap.userpic);
                }
                // Trace: skill Java, des null, no org, rating 4 and feedback " good " give On
                // Java, then the bracketed date, then Someone rated you 4, and suggested:, good,
                // each on its own line.
                String des = sentMessagePojo.getDes();
                if (des == null || des.isEmpty()) {
                    des = "Someone";
                }
                String feedback = sentMessagePojo.getFeedback();
                if (feedback != null) {
                    feedback = feedback.trim();
                }
                if (feedback == null || feedback.isEmpty()) {
                    feedback = "Nothing";
                }
                String text;
                String org=sentMessagePojo.getOrg();
                // The two branches differ only in whether " in " and org follow des.
                if (org != null && !org.isEmpty()) {
                    Log.d(TAG,""+sentMessagePojo.getFeedback_timestamp());
                    text = "On " + sentMessagePojo.getSkill() + "\n[" + new Utils().getshortDateWithMinutes(""+sentMessagePojo.getFeedback_timestamp()) + "] \n" + des + " in " + org + " rated you " + sentMessagePojo.getRating() + "\nand suggested:\n" + feedback;
                } else {
                    text = "On " + sentMessagePojo.getSkill() + "\n[" + new Utils().getshortDateWithMinutes(""+sentMessagePojo.getFeedback_timestamp()) + "] \n" + des + " rated you " + sentMessagePojo.getRating() + "\nand suggested:\n" + feedback;
                }
                parentViewHolder.tvtext.setText(text);


        }




        /**
         * Returns 0 both for a null list and for an empty one.
         */
        @Override
        public int getItemCount() {
            if(list!=null && list.size()!=0){
                return list.size();
            }else {
                return 0;
            }
        }
        /**
         * The fields are public because the binding class assigns them directly. Each row listens
         * for clicks, but onClick does nothing.
         */
        class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.smr_tvdes)
            public TextView tvdes;
            @BindView(R.id.smr_tvname)
            public TextView tvname;
            @BindView(R.id.smr_tvorg)
            public TextView tvorg;
            @BindView(R.id.smr_tvseek)
            public TextView tvseek;

            @BindView(R.id.smr_tvtext)
            public TextView tvtext;

            @BindView(R.id.smr_iv)
            public ImageView imageView;

            @BindView(R.id.smr_ivgesture)
            public ImageView ivgesture;


            public ParentViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {

            }

        }

    }
    class GetMessages extends SentMessageApi {

        public GetMessages(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(String result) {
            Gson gson=new Gson();
            // If the response has no sentmessages, list becomes null. Collections.sort then throws
            // inside the try, and the adapter is still attached with getItemCount returning 0.
            SentMessageCollection sentMessageCollection=gson.fromJson(result,SentMessageCollection.class);
            list=sentMessageCollection.getSentmessages();
            try{
                // newest feedback first
                Comparator<SentMessagePojo> comparator=new Comparator<SentMessagePojo>() {
                    @Override
                    public int compare(SentMessagePojo o1, SentMessagePojo o2) {
                        // Each timestamp is turned to text and parsed as an int, so a value beyond
                        // int range or with a fraction throws, and the list keeps whatever order
                        // the sort left. For timestamps 100 and 250, compare returns 150, which
                        // puts 250 first.
                        int i1= Integer.parseInt(String.valueOf(o1.getFeedback_timestamp()));
                        int i2= Integer.parseInt(String.valueOf(o2.getFeedback_timestamp()));
                        return i2-i1;
                    }
                };
                Collections.sort(list,comparator);
            }catch (Exception e){
                e.printStackTrace();
            }
            rv.setAdapter(new RecyclerViewAdapter());
        }

        /**
         * The loader, error-prompt and no-internet callbacks do nothing here, so only onSuccess
         * and onFailed change what the user sees.
         */
        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void promptError(String result) {

        }

        @Override
        public void onFailed(String result) {
            // The try stops an exception from leaving the callback, for example when getActivity()
            // returns null because the fragment is no longer attached.
            try{
                Toast.makeText(getActivity(),result,Toast.LENGTH_SHORT).show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void noInternet() {

        }
    }
}

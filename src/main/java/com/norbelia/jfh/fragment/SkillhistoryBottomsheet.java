/*
 * Shows one skill's rating history in a full-height bottom sheet. onAttach parses the skill from
 * the "json" argument with Gson into pojo, and setupDialog runs later and needs it. setupDialog
 * inflates and binds the layout, fills in the vote summary, self assessment, name and per-rating
 * counts, and hands the skill's sent feedback to RecyclerViewAdapter. The adapter sorts that
 * feedback newest first and renders each entry as one text block in a ParentViewHolder. The play
 * button opens VideoClipActivity for the same skill, and dragging the sheet to hidden dismisses
 * the fragment.
 */
package com.norbelia.jfh.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.VideoClipActivity;
import com.norbelia.jfh.pojo.RatingCountPojo;
import com.norbelia.jfh.pojo.Skillrateeverything;
import com.norbelia.jfh.pojo.SkillwitheverythingPojo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SkillhistoryBottomsheet extends BottomSheetDialogFragment {

    @BindView(R.id.shbs_tvselfassessmenbt)
    public TextView tvselfassessment;
    @BindView(R.id.shbs_tvname)
    public TextView tvname;
    @BindView(R.id.shbs_tvvoterating)
    public TextView tvrating;

    /**
     * One label for each rating value from 0 to 10; handleCounts writes each rating's count into
     * the matching label.
     */
    @BindView(R.id.fzero)
    public TextView tvzero;
    @BindView(R.id.fone)
    public TextView tvone;
    @BindView(R.id.ftwo)
    public TextView tvtwo;
    @BindView(R.id.fthree)
    public TextView tvthree;
    @BindView(R.id.ffour)
    public TextView tvfour;
    @BindView(R.id.ffive)
    public TextView tvfive;
    @BindView(R.id.fsix)
    public TextView tvsix;
    @BindView(R.id.fseven)
    public TextView tvseven;
    @BindView(R.id.feight)
    public TextView tveight;
    @BindView(R.id.fnine)
    public TextView tvnine;
    @BindView(R.id.ften)
    public TextView tvten;

    @BindView(R.id.shbs_rv)
    public RecyclerView recyclerView;


    @BindView(R.id.shbs_btnplay)
    public ImageButton btnplay;

    final String TAG = getClass().getName();
    /**
     * Set only in onAttach and read by setupDialog, handleCounts and play, so it must be non-null
     * by the time the dialog is built.
     */
    SkillwitheverythingPojo pojo;
    /**
     * Filled in onAttach from pojo and the "name" argument; selfRating is parsed back into a
     * number in setupDialog.
     */
    String voterating, votecount, selfRating, name;

    public SkillhistoryBottomsheet() {
        // Required empty public constructor
    }

    /**
     * Passes the skill id as the "questionid" extra; the zero transition resources turn off the
     * animation between activities.
     */
    @OnClick(R.id.shbs_btnplay)
    void play(){
        Intent videoIntent=new Intent(getActivity(), VideoClipActivity.class);
        videoIntent.putExtra("questionid",pojo.getSkillid());
        startActivity(videoIntent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * The arguments are read here, before setupDialog runs, so the view code can use the parsed
     * skill; they must carry "json", because pojo and selfRating stay null without them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            String jsonPojo = getArguments().getString("json");
            name = getArguments().getString("name");
            Log.d(TAG, jsonPojo);
            Gson gson = new Gson();
            pojo = gson.fromJson(jsonPojo, SkillwitheverythingPojo.class);
            // Appending "" turns each numeric value into its string form.
            voterating = pojo.getVoterating() + "";
            votecount = pojo.getVotecount() + "";
            selfRating = pojo.getSelfrating() + "";
        }
    }

    /**
     * Dismisses the fragment once the sheet is dragged to hidden, so swiping the sheet away also
     * closes the dialog; sliding needs no handling.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * The sheet container's behavior, which setupDialog reads from the layout params.
     */
    CoordinatorLayout.Behavior behavior;

    @Override
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.skillhistorybottomsheet, null);
        // Binding must happen before any @BindView field below is used, because until then those
        // fields are null.
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        // getParent returns the dialog's sheet container only after setContentView has placed the
        // view there, and that container is a CoordinatorLayout child, hence the cast;
        // MATCH_PARENT lets it fill the full height.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        ((View) contentView.getParent()).setBackgroundColor(Color.parseColor("#b3000000"));

        behavior = layoutParams.getBehavior();
        // A peek height larger than any screen makes the collapsed sheet show its whole content,
        // and requestLayout applies the new height.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(Integer.MAX_VALUE);
            contentView.requestLayout();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter sorts the list from pojo.getSent() in place.
        recyclerView.setAdapter(new RecyclerViewAdapter(pojo.getSent()));
        String sampleVoteCount = pojo.getVotecount() + "";
        // Keeps the rating's text up to one digit after the decimal point, so 3.6666667 shows as
        // 3.6. This truncates instead of rounding.
        String voteRatingText = pojo.getVoterating() + "";
        int dotIndex = voteRatingText.indexOf('.');
        String sampleVoteRating = dotIndex < 0 ? voteRatingText : voteRatingText.substring(0, Math.min(voteRatingText.length(), dotIndex + 2));
        // Four pieces, each with its own style: the labels are small and the values bold. For a
        // count of 12 and a rating of 3.6666667, the joined text reads "[Voting] Count: 12 and
        // Average: 3.6".
        SpannableString s1 = new SpannableString("[Voting] Count: ");
        SpannableString s2 = new SpannableString(sampleVoteCount);

        SpannableString s3 = new SpannableString(" and Average: ");
        SpannableString s4 = new SpannableString(sampleVoteRating);

        s1.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.Skillhistorysmalltext), 0, s1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        s2.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.Skillhistoryboldtext), 0, s2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        s3.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.Skillhistorysmalltext), 0, s3.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        s4.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.Skillhistoryboldtext), 0, s4.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // TextUtils.concat keeps each piece's spans in the joined text.
        CharSequence cs = TextUtils.concat(s1, s2, s3, s4);
        tvrating.setText(cs);
        // The int cast drops the fraction, so a self rating of 7.8 shows as 7.
        tvselfassessment.setText("Self Assessment: " + (int) Float.parseFloat(selfRating));
        tvname.setText(name);

        handleCounts();
    }

    /**
     * An entry whose rating lies outside 0 to 10 matches no case and is skipped; if two entries
     * share a rating, the later one's text wins. Labels with no entry keep their layout text. Each
     * count is shown in brackets, for example "[4]".
     */
    private void handleCounts() {
        if (pojo.getCounts() != null && !pojo.getCounts().isEmpty()) {
            for (int i = 0; i < pojo.getCounts().size(); i++) {
                int rating = ((RatingCountPojo) pojo.getCounts().get(i)).getRating();
                String count = "[" + ((RatingCountPojo) pojo.getCounts().get(i)).getCount() + "]";
                switch (rating) {
                    case 0:
                        tvzero.setText(count);
                        break;

                    case 1:
                        tvone.setText(count);
                        break;

                    case 2:
                        tvtwo.setText(count);
                        break;
                    case 3:
                        tvthree.setText(count);
                        break;
                    case 4:
                        tvfour.setText(count);
                        break;
                    case 5:
                        tvfive.setText(count);
                        break;

                    case 6:
                        tvsix.setText(count);
                        break;

                    case 7:
                        tvseven.setText(count);
                        break;
                    case 8:
                        tveight.setText(count);
                        break;
                    case 9:
                        tvnine.setText(count);
                        break;

                    case 10:
                        tvten.setText(count);
                        break;
                }
            }
        }
    }

    /**
     * One feedback row, whose only view is the text block filled by onBindViewHolder.
     */
    class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.lpsfp_tvparent)
        public TextView tvfeedback;

        public ParentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            position = getAdapterPosition();

        }
    }

    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Skillrateeverything> skills;

        /**
         * skills is stored before sorting, so the adapter keeps the list even if the sort throws.
         * The comparator parses each timestamp's string as an int and puts larger values first. A
         * timestamp that is not a valid int throws NumberFormatException, and a null list throws
         * NullPointerException; the catch prints either one.
         */
        public RecyclerViewAdapter(List<Skillrateeverything> skills) {

            try {
                this.skills = skills;
                // newest feedback first
                Collections.sort(skills, new Comparator<Skillrateeverything>() {
                    @Override
                    public int compare(Skillrateeverything o1, Skillrateeverything o2) {
                        return Integer.parseInt(String.valueOf(o2.getFeedtimestamp())) - Integer.parseInt(String.valueOf(o1.getFeedtimestamp()));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lpsf_parent, parent, false);
            return new ParentViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // The cast holds because onCreateViewHolder only ever creates ParentViewHolder.
            ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
            Skillrateeverything skill = skills.get(position);
            String voterName = skill.getDes();

            // A missing or empty name falls back to "Someone". Feedback is trimmed first, so text
            // made only of whitespace counts as empty and shows as "Nothing".
            if (voterName == null || voterName.isEmpty()) {
                voterName = "Someone";
            }

            String feedback = skill.getFeedback();
            if (feedback != null) {
                feedback = feedback.trim();
            }

            if (feedback == null || feedback.isEmpty()) {
                feedback = "Nothing";
            }

            String organisation = skill.getOrg();
            String text;

            // The " at" organisation part appears only when the organisation is non-empty. For
            // example, name X at organisation Y with rating 8 and feedback Z gives "[On <date>] ",
            // then "X at Y rated you 8", "and suggested:" and "Z" on separate lines; without an
            // organisation the line reads "X rated you 8".
            if (organisation != null && !organisation.isEmpty()) {
                Log.d(TAG, "" + skill.getFeedtimestamp());
                text = "[On " + new Utils().getshortDateWithMinutes(skill.getFeedtimestamp() + "") + "] \n" +
                        voterName + " at " + organisation +
                        " rated you " + skill.getRating() + "\nand suggested:\n" +
                        feedback;
            } else {
                text = "[On " + new Utils().getshortDateWithMinutes(skill.getFeedtimestamp() + "") + "] \n" +
                        voterName +
                        " rated you " + skill.getRating() + "\nand suggested:\n" +
                        feedback;
            }

            parentViewHolder.tvfeedback.setText(text);

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows.
            return skills == null || skills.size() == 0 ? 0 : skills.size();
        }
    }
}

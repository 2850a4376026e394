/*
 * Shows the video's playlist in a full-height bottom sheet and lets the user jump to a question.
 * After the dialog shows, setupData reads categories with their questions and the slide list from
 * shared preferences on a background thread. It sorts them and flattens them into pojolist: one
 * header row per category followed by its question rows, each with a time. It also turns the time
 * argument from onAttach into the time of the row to highlight. PlayAdapter draws the rows. A tap
 * either resumes playback or passes the row's time to the target VideoFragment through
 * PlayBottomsheetInterface, then closes the sheet.
 */
package com.norbelia.jfh.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.interfaces.PlayBottomsheetInterface;
import com.norbelia.jfh.pojo.QuestionByCatPojo;
import com.norbelia.jfh.pojo.QuestionByTimePojo;
import com.norbelia.jfh.pojo.Questions;
import com.norbelia.jfh.pojo.Slides;
import com.norbelia.jfh.services.BusProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class Playlistbottomsheet extends BottomSheetDialogFragment implements DialogInterface.OnShowListener, Constants {


    /**
     * Set from the target fragment in onAttach; it receives the resume or seek request when a row
     * is tapped.
     */
    PlayBottomsheetInterface playinterface;
    @BindView(R.id.plb_recyclerview)
    RecyclerView recyclerView;


    BottomSheetBehavior behavior;
    /**
     * Dismisses the fragment when the sheet is swiped into the hidden state.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {

            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();


        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };
    /**
     * Playback position from the "time" argument. setupData later moves it to the time of the row
     * to highlight, and rows whose time matches it are drawn as current.
     */
    float time;
    String questionid;
    @BindView(R.id.plb_tvindex)
    TextView tvindex;

    /**
     * Parsed from shared preferences in setupData and set to null once pojolist is built.
     */
    List<QuestionByCatPojo> question_list;
    /**
     * Flat list the adapter shows: a header row per category, then that category's question rows.
     * It is null until setupData finishes, which keeps getItemCount at zero.
     */
    List<PlaylistPojo> pojolist;


    /**
     * All parsing, sorting and list building run in doInBackground; the adapter is only set on the
     * main thread in onPostExecute.
     */
    public void setupData() {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                String question = SharedPreferenceManager.read("questions_by_cat", "");
                String slides = SharedPreferenceManager.read("slides_by_cat", "");

                Type Slidestype = new TypeToken<List<QuestionByCatPojo>>() {
                }.getType();
                question_list = new Gson().fromJson(question, Slidestype);
                if (question_list == null)
                    question_list = new ArrayList<>();

                Type type = new TypeToken<List<Slides>>() {
                }.getType();
                List<Slides> slideslist = new Gson().fromJson(slides, type);
                if (slideslist == null)
                    slideslist = new ArrayList<>();
                // Orders slides by slide_pos ascending so that slides of one question sit next to
                // each other in playback order, which the run detection below relies on.
                Collections.sort(slideslist, new Comparator<Slides>() {
                    @Override
                    public int compare(Slides o1, Slides o2) {
                        if (o2.getSlide_pos() > o1.getSlide_pos())
                            return -1;
                        else if (o2.getSlide_pos() < o1.getSlide_pos())
                            return 1;
                        else
                            return 0;
                    }
                });



                /*Sort questions in each category by questionid*/
                for(int i=0;i<question_list.size();i++) {
                    for (int j = 0; j < question_list.get(i).getArray_to_json().size(); j++) {

                        Comparator<QuestionByTimePojo> custom = new Comparator<QuestionByTimePojo>() {
                            @Override
                            public int compare(QuestionByTimePojo o1, QuestionByTimePojo o2) {
                                String q_id2= o2.getQuestion().getQuestionid();
                                String q_id1= o1.getQuestion().getQuestionid();
                                // Question ids are compared by the integer after their second
                                // dash, so "x-y-3" sorts before "x-y-12", unlike string order; an
                                // id with fewer than three parts throws here.
                                Integer value2 = Integer.parseInt(q_id2.split("-")[2]);
                                Integer value1 = Integer.parseInt(q_id1.split("-")[2]);
                                return value1 - value2;


                            }
                        };
                        Collections.sort(question_list.get(i).getArray_to_json(), custom);

                    }
                }

                String tagque = "";
                String tagstart ="";
                HashMap<String,Float> hp=new HashMap<String,Float>();
                // Records the slide_pos of the first slide in each run of two or more consecutive
                // slides with the same question id. Example ids A,A,A,B,C,C at positions 0 to 5:
                // i=1 stores A→0; i=2 is skipped because tagstart is already A; B is a single
                // slide and gets no entry; i=5 stores C→4. tagstart also stops a later run of the
                // same id from overwriting its time when no other run was recorded in between.
                for (int i = 0; i < slideslist.size(); i++) {
                    Slides sl = slideslist.get(i);
                    if (sl.getQuestionid().equalsIgnoreCase(tagque)) {
                        Slides sl1 = slideslist.get(i - 1);
                        if (!tagstart.equalsIgnoreCase(sl1.getQuestionid())) {
                            System.out.println(tagque+" "+sl1.getSlide_pos());
                            hp.put(sl1.getQuestionid(),sl1.getSlide_pos());
                            tagstart=sl1.getQuestionid();

                        }

                    } else {
                        tagque = sl.getQuestionid();
                    }


                }

                pojolist=new ArrayList<>();

                for(int i=0;i<question_list.size();i++)
                    for(int j=0;j<question_list.get(i).getArray_to_json().size();j++)
                    {
                        // Before the first question of each category a header row is added, timed
                        // at the map entry of that first question; the time is null when that
                        // question had no run of slides.
                        if(j==0)
                        {
                            PlaylistPojo p=new PlaylistPojo();
                            p.setName(question_list.get(i).getCategory());
                            p.setCategory(true);
                            p.setTime(hp.get(question_list.get(i).getArray_to_json().get(j).getQuestion().getQuestionid()));
                            System.out.println(p.getName()+"  "+hp.get(question_list.get(i).getArray_to_json().get(j).getQuestion().getQuestionid()));
                           pojolist.add(p);
                        }
                        Questions q=question_list.get(i).getArray_to_json().get(j).getQuestion();

                        PlaylistPojo p=new PlaylistPojo();
                        // Question rows use the question's own video_pos, not the slide map.
                        p.setTime(q.getVideo_pos());
                        p.setCategory(false);
                        p.setName(q.getQuestion());
                        System.out.println(p.getName()+"  "+q.getVideo_pos());
                        pojolist.add(p);
                    }

                try {
                    // Moves time to the row that is playing: the row just before the first one
                    // whose time is greater than the current position. Example times 0, 0, 30, 60
                    // with time 45: the row at 60 is first past 45, so time becomes 30. If no row
                    // exceeds time, it stays unchanged. If the first row already exceeds it,
                    // get(-1) throws and the catch leaves time unchanged. A null header time
                    // throws when unboxed and ends the search.
                    for (int i = 0; i < pojolist.size(); i++) {
                        if (pojolist.get(i).getTime() > time) {
                            time = pojolist.get(i-1).getTime();
                            break;
                        }
                    }
                }

                catch (Exception ex)

                {
                    ex.printStackTrace();
                }
                // Drops the parsed lists and map once pojolist holds everything the adapter needs.
                question_list.clear();
                question_list=null;
                slideslist.clear();
                hp.clear();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                setAdapter();

                super.onPostExecute(aVoid);
            }
        }.execute();


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the target fragment is a VideoFragment, and this is
        // outside the try, so the caller must set that target.
        playinterface = (VideoFragment) getTargetFragment();

        try {
            questionid = getArguments().getString("questionid");
            // The "time" argument is a number string passed through Utils.getTimeString and parsed
            // as a float; on any failure time stays at its default of 0.
            time = Float.valueOf(new Utils().getTimeString(Long.parseLong(getArguments().getString("time"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        BusProvider.getBus().register(this);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.playlistbottomsheet, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);


        dialog.setCancelable(true);

        View parent = (View) contentView.getParent();

        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();

        // parent is the bottom sheet container. Its height is set to match its parent and the peek
        // height to Integer.MAX_VALUE, so the list opens at full height.
        behavior = BottomSheetBehavior.from(parent);

        params.height = CoordinatorLayout.LayoutParams.MATCH_PARENT;

        ((View) contentView.getParent()).setBackgroundColor(Color.parseColor("#80000000"));
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(Integer.MAX_VALUE);
            contentView.requestLayout();
        }
        tvindex.setPaintFlags(tvindex.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Applies the edited params back to the container after the rest of the setup.
        parent.setLayoutParams(params);

        // Data loading waits for onShow, so the views are bound and on screen before the adapter
        // is set.
        dialog.setOnShowListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The layout manager is set before setupData so the adapter set in onPostExecute can lay
        // out rows at once.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        setupData();

    }

    /**
     * One playlist row, either a category header or a question, whose time uses the same units as
     * the field time.
     */
    private class PlaylistPojo{
        private boolean isCategory=false,isSelected=false;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Float getTime() {
            return time;
        }

        public void setTime(Float time) {
            this.time = time;
        }

        public boolean isCategory() {
            return isCategory;
        }

        public void setCategory(boolean category) {
            isCategory = category;
        }

        private String name;
        private Float time;
    }
    private void setAdapter() {
        Playlistbottomsheet.PlayAdapter adapter = new Playlistbottomsheet.PlayAdapter();
        recyclerView.setAdapter(adapter);
    }
    class PlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlistrow, parent, false);
            vh = new Playlistbottomsheet.PlayAdapter.RegularRow(v);
            return vh;
        }


        /**
         * Rows are recycled, so every branch sets typeface, colour, padding and button visibility
         * again rather than relying on earlier values.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

            PlaylistPojo pojo= pojolist.get(position);


            if(pojo.isCategory)
            {
                RegularRow holder = (RegularRow) holder1;
                // Header rows show the name between arrows, with no indent, in bold 20sp; question
                // rows below are indented 25dp in normal 15sp.
                holder.tvname.setText("<-- " +pojo.getName()+" -->");
                holder.tvname.setPadding(0,0,0,0);
                holder.tvname.setTypeface(Typeface.DEFAULT_BOLD);
                holder.tvname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                holder.tvtime.setTypeface(null, Typeface.BOLD);

            }
            else

            {
                RegularRow holder = (RegularRow) holder1;
                holder.tvname.setText(pojo.getName());
                holder.tvname.setTypeface(null, Typeface.NORMAL);
                holder.tvname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                holder.tvtime.setTypeface(null, Typeface.NORMAL);
                holder.tvname.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,getResources().getDisplayMetrics()),0,0,0);

            }

            RegularRow holder=(RegularRow)holder1;

            holder.tvtime.setText(new Utils().getFormattedTime(String.valueOf(pojo.getTime())));

            // A row is current when its time prints the same as the field time; a null time prints
            // as "null" and never matches. The current row is orange and bold, with the play
            // button shown.
            if(String.valueOf(time).equalsIgnoreCase(""+pojo.getTime())) {
                holder.tvname.setTextColor(ContextCompat.getColor(getActivity(), R.color.roboto_orangetext));
                holder.tvname.setTypeface( Typeface.DEFAULT_BOLD);
                holder.tvtime.setTextColor(ContextCompat.getColor(getActivity(), R.color.roboto_orangetext));
                holder.ibplay.setVisibility(View.VISIBLE);
            }
            else
            {
                if(pojo.isCategory())
                {
                    holder.tvname.setTypeface( Typeface.DEFAULT_BOLD);
                }
                else
                holder.tvname.setTypeface(Typeface.DEFAULT);
                holder.tvname.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                holder.tvtime.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                holder.ibplay.setVisibility(View.GONE);
            }


        }

        @Override
        public int getItemCount() {
            // Zero until setupData has built pojolist.
            return (pojolist == null || pojolist.size() == 0) ? 0 : pojolist.size();
        }

        /**
         * The row and its play button share one listener, so tapping either does the same thing.
         */
        class RegularRow extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.plr_tvname)
            TextView tvname;
            @BindView(R.id.plr_ibplay)
            ImageButton ibplay;
            @BindView(R.id.plr_tvtime)
            TextView tvtime;

            public RegularRow(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
                ibplay.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                try {
                    // A row with the current time resumes playback; any other row sends its time
                    // as a string to the fragment to seek. The sheet is dismissed in both cases.
                    // An exception, such as a null header time or a position of NO_POSITION, is
                    // printed and leaves the sheet open.
                    if (pojolist.get(getAdapterPosition()).getTime() == time)
                        playinterface.resumeFromPlaylist();
                    else {
                            playinterface.onPlayListItemClicked(pojolist.get(getAdapterPosition()).getTime()+"");
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}

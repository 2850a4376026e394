/*
 * Shows a scrollable review of every assessment question, one row each, where any answer can be
 * changed on a 0 to 10 seek bar. onAttach parses the cached question categories from preferences,
 * fills blank responses with "5" and saves each question to Realm. It flattens the
 * category/question nesting into counterlist, and loads per-category scale labels from a raw JSON
 * resource into answermap. onViewCreated labels the Dream Index button and attaches
 * AssessmentAdapter, which reads list, counterlist, promptlist and answermap by the same category
 * index. A seek bar change is saved to Realm and passed to SendResponse, and the play button opens
 * the video for that question.
 */
package com.norbelia.jfh.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.VideoClipActivity;
import com.norbelia.jfh.api.SaveResonseApi;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.LogoutEvent;
import com.norbelia.jfh.pojo.AnswerPojo;
import com.norbelia.jfh.pojo.QuestionByCatPojo;
import com.norbelia.jfh.pojo.QuestionByTimePojo;
import com.norbelia.jfh.pojo.Questions;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.seekbar.ComboSeekBar;
import com.norbelia.jfh.services.BusProvider;
import com.norbelia.jfh.views.VerticalItemDecorationAR;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssessmentReviewFragment extends Fragment {
    @BindView(R.id.arf_recyclerview)
    RecyclerView recyclerview;
    /**
     * Categories parsed in onAttach. When this is null, onViewCreated shows an error toast instead
     * of building the list.
     */
    List<QuestionByCatPojo> list;
    /**
     * Flat index into list: entry n names the category and the question within it shown at adapter
     * position n.
     */
    List<Counter> counterlist;
    @BindView(R.id.arf_btndreamindex)
    Button btndreamindex;
    String sessionid;
    /**
     * Scale labels keyed by AnswerPojo position. The adapter looks them up by category index, so
     * every question in a category shares the same low, middle and high texts.
     */
    Map<Integer, AnswerPojo> answermap = new HashMap<>();
    /**
     * Chosen by category index: questions of category 0 get the first prompt, category 1 the
     * second, and so on through the six entries.
     */
    public String[] promptlist = new String[]{
            "How much did you like ",
            "How much did you like to study ",
            "How much will you like to develop ",
            "How much will you like ",
            "Are you prepared to face ",
            "How much did you like a day in "};


    /**
     * Closes this screen by popping the back stack after a successful logout. The bus only
     * delivers it while the fragment is registered, between onCreateView and onDestroyView.
     */
    @Subscribe
    public void authEvent(AuthEvent authEvent) {
        if (authEvent == AuthEvent.onLogoutSuccess) {
            ((AppCompatActivity) getActivity()).getSupportFragmentManager().popBackStack();
        }
    }
    @Subscribe
    public void onLogout(LogoutEvent authEvent) {
        if (authEvent == LogoutEvent.logout) {
            // Any exception thrown while popping, for example with no activity attached, is logged
            // and swallowed.
            try {
                ((AppCompatActivity) getActivity()).getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Position of a question in the list: category index and question index within it
    class Counter {
        int first;
        int last;

        public int getFirst() {
            return first;
        }

        public void setFirst(int first) {
            this.first = first;
        }

        public int getLast() {
            return last;
        }

        public void setLast(int last) {
            this.last = last;
        }

    }

    /**
     * Replaces this screen with FeedbackFragment carrying the same session id, and adds the change
     * to the back stack so Back returns to the review.
     */
    @OnClick(R.id.arf_btndreamindex)
    void calculateDI() {
        Answers.getInstance().logCustom(new CustomEvent("Assessment_Review_Fragment_DI_Click"));
        Fragment fragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sessionid", sessionid);
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, fragment)
                .addToBackStack(null).commit();

    }

    /**
     * Runs before any view exists, so list, counterlist and answermap are ready when onViewCreated
     * builds the adapter. super.onAttach is only called after all of this.
     */
    @Override
    public void onAttach(Context context) {

        if (getArguments() != null) {
            sessionid = getArguments().getString("sessionid");
        }
        String data = SharedPreferenceManager.read("questions_by_cat", "");
        Type type = new TypeToken<List<QuestionByCatPojo>>() {
        }.getType();
        list = new Gson().fromJson(data, type);
        counterlist = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).getArray_to_json().size(); j++) {
                    String bookmark = list.get(i).getArray_to_json().get(j).getResponse();
                    final Questions questions = list.get(i).getArray_to_json().get(j).getQuestion();
                    // A missing response, including the literal text "null", becomes "5" on both
                    // the entry and its question; the seek bar later shows it as the middle of 0
                    // to 10. Otherwise the entry's response is copied onto the question.
                    if (bookmark == null || bookmark.isEmpty() || (bookmark.equalsIgnoreCase("null"))) {
                        questions.setResponse("5");
                        list.get(i).getArray_to_json().get(j).setResponse("5");

                    } else {
                        questions.setResponse("" + bookmark);

                    }
                    // Each question is stored through its own asynchronous transaction.
                    // copyToRealmOrUpdate replaces any existing row with the same primary key
                    // rather than adding a duplicate.
                    Realm saveRealm = Realm.getDefaultInstance();
                    saveRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealmOrUpdate(questions);
                        }
                    });
                    saveRealm.close();
                    // Example: categories holding 2 and 3 questions give counters (0,0), (0,1),
                    // (1,0), (1,1), (1,2). Adapter position 3 then shows category 1, question 1,
                    // and its counter reads 4/5.
                    Counter counter = new Counter();
                    counter.setFirst(i);
                    counter.setLast(j);
                    counterlist.add(counter);
                }
            }
        }

        // The raw answer resource is a JSON array of scale labels. The reader is closed in finally
        // even when Gson fails to parse it.
        InputStream is = context.getResources().openRawResource(R.raw.answer);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        Type answertype = new TypeToken<List<AnswerPojo>>() {
        }.getType();
        List<AnswerPojo> answerlist;
        try {
            answerlist = new Gson().fromJson(reader, answertype);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // An entry whose pos repeats an earlier one replaces it in the map.
        for (AnswerPojo answerPojo : answerlist) {
            answermap.put(answerPojo.getPos(), answerPojo);
        }

        super.onAttach(context);
    }

    private RealmChangeListener callback = new RealmChangeListener() {
        @Override
        public void onChange(Object o) {

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so the Subscribe handlers only fire while
        // the view exists.
        BusProvider.getBus().register(this);
        View view = inflater.inflate(R.layout.assessmentreviewfragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (list != null) {
            try {
                Realm realm = Realm.getDefaultInstance();
                String name;
                try {
                    // Reads the name of the user stored for the current session. The Realm is
                    // closed in finally right after the read, before any text is built.
                    RegisteredUser registeredUser = realm.where(RegisteredUser.class).equalTo("session", SharedPreferenceManager.getSession()).findFirst();
                    name = "Logged in as " + registeredUser.getName();
                } finally {
                    realm.close();
                }
                SpannableString ss1 = new SpannableString(name);
                SpannableString ss2 = new SpannableString("Calculate my Dream Index");
                ss1.setSpan(new TextAppearanceSpan(getActivity(), R.style.SmallTextAsessmentButton), 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The span end 24 is the length of "Calculate my Dream Index", so the large style
                // covers the whole first line and the small style covers the "Logged in as" line
                // below it.
                ss2.setSpan(new TextAppearanceSpan(getActivity(), R.style.LargeTextAsessmentButton), 0, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                CharSequence finalText = TextUtils.concat(ss2, "\n", ss1);

                btndreamindex.setText(finalText);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerview.setLayoutManager(linearLayoutManager);
                recyclerview.addItemDecoration(new VerticalItemDecorationAR(getActivity()));

                AssessmentAdapter assessmentAdapter = new AssessmentAdapter();
                recyclerview.setAdapter(assessmentAdapter);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Some error occured! Please try again", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getActivity(), "Some error occured! Please try again", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Adapter over counterlist. Each row is filled by following its Counter into list, promptlist
     * and answermap.
     */
    class AssessmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assessmentrow, parent, false);
            return new Views(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (AssessmentReviewFragment.this.counterlist.size() != 0 && AssessmentReviewFragment.this.list.size() != 0) {
                // The row position selects a counter, whose first value is the category and last
                // value the question within it.
                Counter c = AssessmentReviewFragment.this.counterlist.get(position);
                try {
                    ((Views) holder).tvcategory.setText(AssessmentReviewFragment.this.list.get(c.getFirst()).getCategory());
                    String question = AssessmentReviewFragment.this.list.get(c.getFirst()).getArray_to_json().get(c.getLast()).getQuestion().getQuestion();
                    question = "" + question;
                    String prompt = promptlist[c.getFirst()];
                    ((Views) holder).tvquestion.setText(prompt + question.trim() + "?");
                    AnswerPojo answerPojo = answermap.get(c.getFirst());
                    ((Views) holder).tvlow.setText(answerPojo.getLow());
                    ((Views) holder).tvhigh.setText(answerPojo.getHigh());
                    ((Views) holder).tvmiddle.setText(answerPojo.getMiddle());
                    // Example: position 2 of 15 rows gives a large "3", a space and a small "/15".
                    String curpos = "" + (position + 1);
                    String total = "/" + AssessmentReviewFragment.this.counterlist.size();
                    SpannableString fir = new SpannableString(total);
                    SpannableString la = new SpannableString(curpos);
                    fir.setSpan(new TextAppearanceSpan(getActivity(), R.style.SmallCountAssessmentReview), 0, total.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    la.setSpan(new TextAppearanceSpan(getActivity(), R.style.LargeCountAssessmentReview), 0, curpos.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    CharSequence finalCounter = TextUtils.concat(la, " ", fir);

                    ((Views) holder).tvcounter.setText(finalCounter);
                    ((Views) holder).comboSeekBar.setSelection(Integer.valueOf(AssessmentReviewFragment.this.list.get(c.getFirst()).getArray_to_json().get(c.getLast()).getQuestion().getResponse()));
                } catch (Exception e) {
                    // A failure here leaves the row with whatever fields were already set. The
                    // seek bar selection is parsed from the stored response text, so a response
                    // that is not a whole number also ends here.
                    e.printStackTrace();
                }
            }
        }


        @Override
        public int getItemCount() {
            // Reports zero rows until both lists exist.
            if (AssessmentReviewFragment.this.counterlist != null && AssessmentReviewFragment.this.list != null) {
                return AssessmentReviewFragment.this.counterlist.size();
            }
            return 0;
        }


        class Views extends RecyclerView.ViewHolder {
            @BindView(R.id.ar_tvcategory)
            TextView tvcategory;
            @BindView(R.id.ar_tvquestion)
            TextView tvquestion;
            @BindView(R.id.ar_tvcounter)
            TextView tvcounter;
            @BindView(R.id.ar_tvlow)
            TextView tvlow;
            @BindView(R.id.ar_tvhigh)
            TextView tvhigh;
            @BindView(R.id.ar_tvmiddle)
            TextView tvmiddle;
            @BindView(R.id.ar_comboseekbar)
            ComboSeekBar comboSeekBar;


            /**
             * The start time is this question's video position and the end time is the next row's,
             * so the clip covers only this question. The last row passes "-1" as its end time.
             */
            @OnClick(R.id.ar_ibplay)
            public void playClip() {
                try {
                    Counter counter = AssessmentReviewFragment.this.counterlist.get(getAdapterPosition());
                    Intent intent = new Intent(getActivity(), VideoClipActivity.class);

                    intent.putExtra("slide", AssessmentReviewFragment.this.list.get(counter.getFirst()).getArray_to_json().get(counter.getLast()).getSlide());
                    if ((getAdapterPosition() + 1) < AssessmentReviewFragment.this.counterlist.size()) {
                        Counter counter1 = AssessmentReviewFragment.this.counterlist.get(getAdapterPosition() + 1);
                        intent.putExtra("endtime", "" + AssessmentReviewFragment.this.list.get(counter1.getFirst()).getArray_to_json().get(counter1.getLast()).getQuestion().getVideo_pos());
                    } else {
                        intent.putExtra("endtime", "-1");
                    }
                    intent.putExtra("sessionid", sessionid);
                    intent.putExtra("starttime", "" + AssessmentReviewFragment.this.list.get(counter.getFirst()).getArray_to_json().get(counter.getLast()).getQuestion().getVideo_pos());
                    startActivity(intent);
                    // Passing zero for both animations opens the video screen without a
                    // transition.
                    getActivity().overridePendingTransition(0, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public Views(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // Builds eleven labels, 0 to 10, so the selected index equals the score. The 0
                // label is padded with two leading spaces.
                List list = new ArrayList();
                for (int i = 0; i < 11; i++) {
                    if(i==0){

                        list.add("  "+i);
                    }
                    else {
                        list.add("" + i);
                    }
                }
                comboSeekBar.setAdapter(list);
                comboSeekBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        System.out.println(position);
                        // Here position is the selected score, 0 to 10, and getAdapterPosition
                        // picks the question it belongs to.
                        final Counter c = AssessmentReviewFragment.this.counterlist.get(getAdapterPosition());
                        try {
                            final Realm realm = Realm.getDefaultInstance();
                            // The new score is set on the in-memory question and written to Realm
                            // inside an asynchronous transaction. It is then passed to
                            // SendResponse with the question id and a timestamp, and any failure
                            // inside is only logged.
                            realm.executeTransactionAsync(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    try {
                                        Questions questions = AssessmentReviewFragment.this.list.get(c.getFirst()).getArray_to_json().get(c.getLast()).getQuestion();
                                        questions.setResponse("" + position);
                                        realm.copyToRealmOrUpdate(questions);
                                        new SendResponse(new String[]{questions.getQuestionid(), "" + position, new Utils().getTimeStamp()}, getActivity());

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            realm.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the parsed categories when the fragment is destroyed. onAttach parses a fresh
        // list the next time the fragment is attached.
        if(list!=null){
            list.clear();
        }
    }

    /**
     * Handles the result of posting one score. Only failures are surfaced; the loader, offline,
     * success and error-prompt callbacks do nothing.
     */
    class SendResponse extends SaveResonseApi {

        public SendResponse(String[] params, Context context) {
            super(params, context);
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
        public void onSuccess(String s) {

        }

        @Override
        public void onFailed(String s) {
            try{
                // The toast is skipped once the fragment has been detached, and any other
                // exception is logged.
                if(!AssessmentReviewFragment.this.isDetached()){
                    Toast.makeText(AssessmentReviewFragment.this.getContext(), s, Toast.LENGTH_LONG).show();

                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void promptError(String message) {

        }
    }
}

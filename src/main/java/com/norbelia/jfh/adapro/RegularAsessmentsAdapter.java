/*
 * Runs a category-by-category questionnaire inside a ConstraintLayout, with one stacked row per
 * category and the active row expanded. The constructor loads hint data from a raw JSON resource
 * and builds the rows, and can highlight the starting question. OnNext, onPrevious and setSpecific
 * move the (currentCategory, currentQuestion) cursor and keep que_done equal to its flat index.
 * They collapse the old row with removeCurrent before the cursor changes and expand the new one
 * with setCurrent. Each answer is written into the question objects, stored through Realm and
 * SharedPreferences, and sent with SaveResonseApi. Subclasses get text, progress, hints and
 * completion through the abstract callbacks.
 */
package com.norbelia.jfh.adapro;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.api.SaveResonseApi;
import com.norbelia.jfh.interfaces.AssessmentStateEnum;
import com.norbelia.jfh.pojo.AnswerPojo;
import com.norbelia.jfh.pojo.AssessmentPercPojo;
import com.norbelia.jfh.pojo.QuestionByCatPojo;
import com.norbelia.jfh.pojo.QuestionByTimePojo;
import com.norbelia.jfh.pojo.Questions;
import com.norbelia.jfh.services.BusProvider;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RegularAsessmentsAdapter {
    Context context;
    List<QuestionByCatPojo> list;
    ConstraintLayout constraintLayout;
    /**
     * currentQuestion indexes within the current category, while que_done is the flat index across
     * all categories. total is the sum of every category's question count, filled in by init.
     */
    int currentQuestion = 0,
            currentCategory = 0,
            que_done = 0, total = 0;
    /**
     * True while the current row's title is collapsed, so that setCurrent grows the title only
     * once per visit to a category; removeCurrent sets it back to true.
     */
    boolean enableCat = true;
    /**
     * Indexed by currentCategory in calculateStuff, so there must be at least as many prompts as
     * categories; the six entries here cover indices 0 to 5.
     */
    String[] promptlist = {"How much did you like ", "How much will you like to study ", "How much will you like to develop ", "How much will you like ", "Are you prepared to face ", "How much did you like a day in "};
    /**
     * Keyed by AnswerPojo.getPos() and looked up by category index in setCurrent; a later entry
     * with the same pos replaces an earlier one, and a missing key hands null to setHints.
     */
    Map<Integer, AnswerPojo> answermap = new HashMap<>();

    public RegularAsessmentsAdapter(Context context, List<QuestionByCatPojo> listdata, ConstraintLayout layout, boolean resume) {
        this.constraintLayout = layout;
        this.context = context;
        this.list = listdata;
        // The whole answer resource is parsed before init runs, so answermap is complete before
        // setCurrent first reads it.
        InputStream raw = context.getResources().openRawResource(R.raw.answer);
        Reader rd = new BufferedReader(new InputStreamReader(raw));
        Type type = new TypeToken<List<AnswerPojo>>() {
        }.getType();
        List<AnswerPojo> ls = new Gson().fromJson(rd, type);
        try { rd.close(); } catch (IOException e) { e.printStackTrace(); }
        for (AnswerPojo pojo : ls) answermap.put(pojo.getPos(), pojo);
        currentCategory = 0;
        // init and setCurrent are each wrapped so that a layout failure does not abort
        // construction; without resume, no row is highlighted and no callback fires until a
        // navigation method runs.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resume) {
            try {
                setCurrent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each category row is tagged with its index, which removeCurrent and setCurrent use to find
     * it with findViewWithTag. Each row also gets the id i + 100 so that ConstraintSet can
     * reference it. The first row is pinned to the parent's top and each later row below the one
     * before it.
     */
    private void init() throws Exception {
        ViewGroup lastLayout = null;
        for (int i = 0;
             i < list.size();
             i++) {
            // total grows by each category's size here; for example, sizes 4, 3 and 5 give total
            // 12.
            total += list.get(i).getArray_to_json().size();
            ViewGroup vg = (ViewGroup) ((AppCompatActivity) context).getLayoutInflater().inflate(R.layout.question_category_layout, constraintLayout, false);
            TextView tvno = vg.findViewById(R.id.qcl_tvno);
            TextView tvcategory = vg.findViewById(R.id.qcl_tvcategory);
            TextSwitcher tvcurrentno = vg.findViewById(R.id.qcl_tvcurrentno);
            tvcategory.setText(list.get(i).getCategory());
            vg.setTag(i);
            vg.setId(i + 100);
            tvcurrentno.setFactory(mFactory);
            Animation in = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            Animation out = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
            tvcurrentno.setInAnimation(in);
            tvcurrentno.setOutAnimation(out);
            // Starts each counter empty without running the slide animation, so only later setText
            // calls animate.
            tvcurrentno.setCurrentText("");
            constraintLayout.addView(vg);
            // The set is cloned after addView on every pass, so the constraints applied to earlier
            // rows are carried over rather than lost.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            if (lastLayout == null) {
                constraintSet.connect(vg.getId(), ConstraintSet.TOP, constraintLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(vg.getId(), ConstraintSet.LEFT, constraintLayout.getId(), ConstraintSet.LEFT, 0);
            } else {
                constraintSet.connect(vg.getId(), ConstraintSet.TOP, lastLayout.getId(), ConstraintSet.BOTTOM, 0);
                constraintSet.connect(vg.getId(), ConstraintSet.LEFT, constraintLayout.getId(), ConstraintSet.LEFT, 0);
            }
            constraintSet.applyTo(constraintLayout);
            lastLayout = vg;
        }
        getSize();
    }

    protected String getResponse(int position_parent, int position_child) {
        return list.get(position_parent).getArray_to_json().get(position_child).getResponse();
    }

    protected String getQuestionid(int position_parent, int position_child) {
        return list.get(position_parent).getArray_to_json().get(position_child).getQuestionid();
    }

    /**
     * Concatenating with an empty string turns the numeric position into text, for example 12
     * becomes "12"; getSlide does the same.
     */
    protected String getVideopos(int position_parent, int position_child) {
        return "" + list.get(position_parent).getArray_to_json().get(position_child).getQuestion().getVideo_pos();
    }

    protected String getSlide(int position_parent, int position_child) {
        return "" + list.get(position_parent).getArray_to_json().get(position_child).getSlide();
    }

    /**
     * Returns the next question's video position, or the first of the next category when this one
     * ends. The next category is used while parent < list.size(); the last question of the last
     * category yields "-1", which VideoClipActivity reads as no end point.
     */
    protected String getEndtime(int position_parent, int position_child) {
        String pos = "-1";
        int child = position_child + 1;
        // For example, with three questions in the category and position_child 2, child becomes 3,
        // which is past index 2, so the first question of the next category supplies the value.
        if (child > list.get(position_parent).getArray_to_json().size() - 1) {
            int parent = position_parent + 1;
            if (parent < list.size())
                pos = "" + list.get(parent).getArray_to_json().get(0).getQuestion().getVideo_pos();
        } else
            pos = "" + list.get(position_parent).getArray_to_json().get(child).getQuestion().getVideo_pos();
        return pos;
    }

    /**
     * Collapsed rows are 20dp high and the active row is 40dp, matching removeCurrent and
     * setCurrent, so the container needs 40 + (n - 1) * 20 dp; five categories give 120dp,
     * converted to pixels.
     */
    private void getSize() {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        int previous = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        setSize(previous + ((list.size() - 1) * height));
    }

    /**
     * Collapses the row of currentCategory: transparent background, 20dp height, title shrinking
     * from 20 to 15sp, and cleared counters. Callers must run it before changing currentCategory,
     * because the row is found by that tag.
     */
    private void removeCurrent() throws Exception {
        ViewGroup layout = constraintLayout.findViewWithTag(currentCategory);
        layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        layout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        TextView tvno = layout.findViewById(R.id.qcl_tvno);
        TextView tvcategory = layout.findViewById(R.id.qcl_tvcategory);
        animatetextsize(20, 15, tvcategory);
        TextSwitcher tvcurrentno = layout.findViewById(R.id.qcl_tvcurrentno);
        tvcurrentno.setText("");
        layout.setPadding(0, 0, 0, 0);
        tvcategory.setTypeface(null, Typeface.NORMAL);
        tvcategory.setTextColor(context.getResources().getColor(R.color.regularassessment_square));
        tvno.setText("");
        enableCat = true;
    }

    /**
     * Sets the title size in sp on every animation frame over 600ms, so the row's text visibly
     * grows or shrinks.
     */
    private void animatetextsize(float from, float to, final TextView tvcategory) {
        ValueAnimator anim = ValueAnimator.ofFloat(from, to);
        anim.setDuration(600);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                tvcategory.setTextSize(TypedValue.COMPLEX_UNIT_SP, animatedValue);
            }
        });
        anim.start();
    }

    /**
     * Expands the row of currentCategory and shows a 1-based counter, so question index 2 of 5
     * shows "3" and " / 5". It then refreshes the text and progress, and calls currentData,
     * setAnswerInUI and setHints in that order.
     */
    private void setCurrent() throws Exception {
        ViewGroup layout = constraintLayout.findViewWithTag(currentCategory);
        layout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        layout.setBackgroundColor(context.getResources().getColor(R.color.regularassessment_square));
        TextView tvno = layout.findViewById(R.id.qcl_tvno);
        TextView tvcategory = layout.findViewById(R.id.qcl_tvcategory);
        // The title grows from 0 to 20sp only on the first call after a collapse; moving between
        // questions in the same category leaves the title untouched.
        if (enableCat) {
            animatetextsize(0, 20, tvcategory);
            enableCat = false;
        }
        TextSwitcher tvcurrentno = layout.findViewById(R.id.qcl_tvcurrentno);
        tvcurrentno.setText(String.valueOf(currentQuestion + 1));
        layout.setPadding(0, 0, 0, 0);
        tvcategory.setTextColor(context.getResources().getColor(R.color.regularassessment_background));
        tvno.setText(" / " + list.get(currentCategory).getArray_to_json().size());
        calculateStuff();
        currentData(currentCategory, currentQuestion);
        setAnswerInUI(currentCategory, currentQuestion);
        setHints(answermap.get(currentCategory));
    }

    private void calculateStuff() {
        // Integer percentage of questions before the current one; for example, que_done 7 of total
        // 20 gives 35.
        int percentage = que_done * 100 / total;
        String quest = list.get(currentCategory).getArray_to_json().get(currentQuestion).getQuestion().getQuestion();
        SpannableString q_span, ques = null, mark = null;
        ques = new SpannableString(promptlist[currentCategory]);
        ques.setSpan(new TextAppearanceSpan(context, R.style.SmallTextQuestion), 0, ques.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mark = new SpannableString("?");
        mark.setSpan(new TextAppearanceSpan(context, R.style.SmallTextQuestion), 0, mark.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        q_span = new SpannableString(quest);
        q_span.setSpan(new TextAppearanceSpan(context, R.style.LargeTextQuestion), 0, q_span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // TextUtils.concat keeps each part's span, giving a small prompt line, then the large
        // question, then a small question mark.
        CharSequence question = TextUtils.concat(ques, "\n", q_span, "", mark);
        supplydata(percentage, question);
    }

    /**
     * Stores the answer on both the wrapper and its nested Questions object, upserts that object
     * into Realm, then sends the question id, response and timestamp through SendResponse.
     */
    public void savePreviousResponse(int current) {
        list.get(currentCategory).getArray_to_json().get(currentQuestion).setResponse("" + current);
        list.get(currentCategory).getArray_to_json().get(currentQuestion).getQuestion().setResponse("" + current);
        Questions questions = list.get(currentCategory).getArray_to_json().get(currentQuestion).getQuestion();
        saveResponse(questions);
        String[] arr = new String[3];
        arr[0] = questions.getQuestionid();
        arr[1] = "" + questions.getResponse();
        arr[2] = new Utils().getTimeStamp();
        new SendResponse(arr, context);
    }

    /**
     * Saves the answer before moving. While que_done is below total - 1 the cursor advances,
     * either within the category or to index 0 of the next one. For example, with total 20 and
     * que_done 19, the list is saved and doneAssessment runs without moving.
     */
    public void OnNext(int current) {
        savePreviousResponse(current);
        if (que_done < total - 1) {
            if (list.get(currentCategory).getArray_to_json().size() > currentQuestion + 1) {
                currentQuestion = currentQuestion + 1;
            } else {
                try {
                    removeCurrent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentCategory = currentCategory + 1;
                currentQuestion = 0;
            }
            que_done++;
            try {
                setCurrent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            saveList();
            doneAssessment();
        }
    }

    /**
     * Serializes the whole list, including every recorded response, into the "questions_by_cat"
     * preference.
     */
    public void saveList() {
        String quest_list = new Gson().toJson(list);
        SharedPreferenceManager.write("questions_by_cat", quest_list);
    }

    /**
     * Recomputes que_done as the flat index: the sizes of earlier categories plus position. With
     * sizes 4, 3 and 5, category 2 at position 1 gives 4 + 3 + 1 = 8. The last-question branch
     * yields the same total - 1 that the loop would reach.
     */
    public void setSpecific(int category, int position) {
        que_done = 0;
        if (category == list.size() - 1 && position == list.get(list.size() - 1).getArray_to_json().size() - 1)
            que_done = total - 1;
        else {
            for (int i = 0; i < list.size(); i++) {
                if (i == category) {
                    for (int j = 0; j < list.get(i).getArray_to_json().size(); j++) {
                        if (position == j)
                            break;
                        que_done++;
                    }
                    break;
                } else
                    que_done += list.get(i).getArray_to_json().size();
            }
        }
        // The old row must be collapsed while currentCategory still points at it, before the new
        // cursor is assigned.
        try {
            removeCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentCategory = category;
        currentQuestion = position;
        try {
            setCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing on the very first question; stepping back from index 0 moves to the last
     * question of the previous category.
     */
    public void onPrevious() {
        if (currentCategory != 0 || currentQuestion != 0) {
            if (currentQuestion == 0) {
                try {
                    removeCurrent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentCategory = currentCategory - 1;
                currentQuestion = list.get(currentCategory).getArray_to_json().size() - 1;
            } else {
                currentQuestion = currentQuestion - 1;
            }
            // Decremented on every step back so that que_done stays equal to the flat index of the
            // cursor.
            que_done--;
            try {
                setCurrent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveResponse(final Questions questions) {
        // Captured before the asynchronous transaction, because que_done may have moved by the
        // time onSuccess runs; for example, answering at que_done 4 of total 20 posts 25.
        final int done = que_done + 1;
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealmOrUpdate inserts the object or overwrites the stored one with the
                // same primary key.
                realm.copyToRealmOrUpdate(questions);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The preference copy of the list is written only after the Realm commit succeeds,
                // and the progress event is then posted on the shared bus.
                saveList();
                AssessmentPercPojo pojo = new AssessmentPercPojo();
                pojo.setEnums(AssessmentStateEnum.assessment_perc);
                pojo.setPerc(done * 100 / total);
                BusProvider.getBus().post(pojo);
                realm.close();
            }
        });
    }

    /**
     * Every callback is empty, so the outcome of the request is not reported back to this class or
     * its subclasses.
     */
    class SendResponse extends SaveResonseApi {
        public SendResponse(String[] arr, Context context) {
            super(arr, context);
        }

        @Override
        public void showLoader() {

        }

        @Override
        public void promptError(String token) {

        }

        @Override
        public void onSuccess(String call) {

        }

        @Override
        public void onFailed(String call) {

        }

        @Override
        public void noInternet() {

        }

        @Override
        public void dismissLoader() {

        }
    }

    /**
     * Called from OnNext on the last question, after saveList.
     */
    public abstract void doneAssessment();

    /**
     * Receives the answermap entry for the current category index, which may be null.
     */
    public abstract void setHints(AnswerPojo pojo);

    /**
     * pc is the category index and pt the question index within it.
     */
    public abstract void currentData(int pc, int pt);

    /**
     * Receives the pixel height computed in getSize, once, at the end of init.
     */
    public abstract void setSize(int s);

    public abstract void setAnswerInUI(int pc, int pt);

    /**
     * percentage comes from calculateStuff; question holds the styled prompt, question text and
     * question mark.
     */
    public abstract void supplydata(int percentage, CharSequence question);

    /**
     * As an instance field initializer, this runs before the constructor body, so it is set when
     * init hands it to each TextSwitcher. The text size of 20 uses the default sp unit.
     */
    private ViewSwitcher.ViewFactory mFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(20);
            textView.setTextColor(ContextCompat.getColor(context, R.color.regularassessment_background));
            return textView;
        }
    };

}

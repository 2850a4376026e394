/*
 * Displays one skill-feedback item: who gave it, the skill, the written feedback, and a rating
 * picked out on a 0 to 10 row. The user can answer with one of three gestures. onAttach reads the
 * item data from the fragment arguments, and onActivityCreated fills the views from those fields
 * plus the first RegisteredUser in Realm, then highlights the rating. Tapping a gesture row stores
 * a gesture number and opens a confirm dialog. Confirming passes a JSON payload to SendGesture,
 * whose success callback tells the parent to drop this item and move to the next.
 */
package com.norbelia.jfh.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norbelia.jfh.R;
import com.norbelia.jfh.api.UpdateSkillGestureApi;
import com.norbelia.jfh.interfaces.SkillchildToSkillfragmentInterface;
import com.norbelia.jfh.pojo.RegisteredUser;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class MySkillFeedbackChildFragment extends Fragment {
    @BindView(R.id.msfcf_iv)
    ImageView ivpic;
    @BindView(R.id.msfcf_tvname)
    TextView tvname;
    @BindView(R.id.msfcf_tvusaid)
    TextView tvusaid;
    @BindView(R.id.msfcf_tvsaid)
    TextView tvsaid;
    @BindView(R.id.msfcf_tvdes)
    TextView tvdes;
    @BindView(R.id.zero)
    TextView zero;
    @BindView(R.id.one)
    TextView one;
    @BindView(R.id.two)
    TextView two;
    @BindView(R.id.three)
    TextView three;
    @BindView(R.id.four)
    TextView four;
    @BindView(R.id.five)
    TextView five;
    @BindView(R.id.six)
    TextView six;
    @BindView(R.id.seven)
    TextView seven;
    @BindView(R.id.eight)
    TextView eight;
    @BindView(R.id.nine)
    TextView nine;
    @BindView(R.id.ten)
    TextView ten;
    @BindView(R.id.msfcf_tvSkill)
    TextView tvskill;
    @BindView(R.id.msfcf_tvfeedback)
    TextView tvfeedack;


    @BindView(R.id.msfcf_tvone)
    TextView tvone;
    @BindView(R.id.msfcf_tvonepoint)
    TextView tvonepoint;

    @BindView(R.id.msfcf_tvtwo)
    TextView tvtwo;
    @BindView(R.id.msfcf_tvtwopoint)
    TextView tvtwopoint;

    @BindView(R.id.msfcf_tvthree)
    TextView tvthree;
    @BindView(R.id.msfcf_tvthreepoint)
    TextView tvthreepoint;

    String skill;
    String feedback;

    /**
     * rating comes from the arguments, and setRating expects it in 0 to 10. gesture stays 0 until
     * a row is tapped, then becomes 1, 2 or 3.
     */
    int rating = 0;
    int gesture = 0;

    String questionid;
    int id;

    String des,org;

    /**
     * The parent fragment, seen through its callback interface. It is set only when arguments
     * exist, and SendGesture's success path calls it.
     */
    SkillchildToSkillfragmentInterface skillinterface;


    final String TAG = this.getClass().getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myskillfeedbackfragmentchild, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // Arguments are read before super.onAttach so the fields are filled before any later
        // lifecycle step. The int casts unbox, so 'id' and 'rating' must be present whenever
        // arguments are set, or a NullPointerException results. A missing or empty 'des' or 'org'
        // falls back to a fixed default used in the "said" texts and the dialog.
        if (getArguments() != null) {
            questionid = (String) getArguments().get("questionid");
            id = (int) getArguments().get("id");
            skill = (String) getArguments().get("skill");
            feedback = (String) getArguments().get("feedback");
            rating =(int) getArguments().get("rating");
            des = (String)getArguments().get("des");
            if (des==null || des.isEmpty())
                des = "Specialist";
            org = (String)getArguments().get("org");
            if (org==null || org.isEmpty())
                org = "ExampleCo";
            // The parent must be a MySkillFeedbackFragment, otherwise this cast throws
            // ClassCastException.
            skillinterface = (MySkillFeedbackFragment) getParentFragment();
        }
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Realm realm = Realm.getDefaultInstance();
        // Takes the first stored RegisteredUser; the code assumes one exists, because user is used
        // without a null check.
        RegisteredUser user = realm.where(RegisteredUser.class).findFirst();
        tvname.setText(user.getName());
        // Joins designation and organisation, each of them optional. For example, a null
        // designation with organisation "Lab" gives " in Lab", and both null give an empty string.
        tvdes.setText((user.getDesignation() != null ? user.getDesignation() : "") + (user.getOrganisation() != null ? " in " + user.getOrganisation() : ""));
        tvskill.setText(skill);
        // Missing or empty feedback is shown as a fixed placeholder.
        if(feedback==null || feedback.isEmpty())
            feedback = "Nothing!";
        tvfeedack.setText(feedback);
        tvsaid.setText("A " + des + " in " + org);
        tvusaid.setText("Let the " + des + " in " + org + " know:");
        // A picture is loaded only when its name is non-empty; otherwise the image view keeps its
        // layout default. The name is appended to a fixed image base address.
        if(user.getProfilepic()!=null && !user.getProfilepic().isEmpty()) {
            String part_serv = user.getProfilepic();
            Glide.with(getActivity().getApplicationContext())
                    .load("http://cdn.app.example/images/" + part_serv)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Both callbacks only log and return false, so Glide still applies its
                        // normal handling of the error or the loaded image.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            Log.d(TAG,"image not loaded");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            Log.d(TAG,"image loaded");
                            return false;
                        }

                    })
                    .into(ivpic);
        }
        // Every read from user happens before this close, because a Realm-managed object cannot be
        // read after its Realm is closed. The Glide request holds only the picture name string
        // taken earlier.
        realm.close();
        setRating();
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Highlights only the cell whose number equals rating, using larger bold text with fixed text
     * and background colours; the other cells keep their layout style. For example, rating 7
     * restyles only seven. A rating outside 0 to 10 matches no case, so nothing is highlighted.
     */
    void setRating()
    {
        switch (rating)
        {
            case 0:
                zero.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                zero.setTypeface(null, Typeface.BOLD);
                zero.setTextColor(Color.parseColor("#ffffff"));
                zero.setBackgroundColor(Color.parseColor("#e46c0a"));
                break;
            case 1:
                one.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                one.setTypeface(null, Typeface.BOLD);
                one.setTextColor(Color.parseColor("#ffffff"));
                one.setBackgroundColor(Color.parseColor("#e46c0a"));
                break;
            case 2:
                two.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                two.setTypeface(null, Typeface.BOLD);
                two.setTextColor(Color.parseColor("#ffffff"));
                two.setBackgroundColor(Color.parseColor("#e46c0a"));
                break;
            case 3:
                three.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                three.setTypeface(null, Typeface.BOLD);
                three.setTextColor(Color.parseColor("#ffffff"));
                three.setBackgroundColor(Color.parseColor("#e46c0a"));
                break;
            case 4:
                four.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                four.setTypeface(null, Typeface.BOLD);
                four.setTextColor(Color.parseColor("#ffffff"));
                four.setBackgroundColor(Color.parseColor("#e46c0a"));
                break;
            case 5:
                five.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                five.setTypeface(null, Typeface.BOLD);
                five.setTextColor(Color.parseColor("#ffffff"));
                five.setBackgroundColor(Color.parseColor("#e46c0a"));
                break;
            case 6:
                six.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                six.setTypeface(null, Typeface.BOLD);
                six.setTextColor(Color.parseColor("#ffffff"));
                six.setBackgroundColor(Color.parseColor("#e46c0a"));
                break;
            case 7:
                seven.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                seven.setTypeface(null, Typeface.BOLD);
                seven.setTextColor(Color.parseColor("#ffffff"));
                seven.setBackgroundColor(Color.parseColor("#e46c0a"));
                break;
            case 8:
                eight.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                eight.setTypeface(null, Typeface.BOLD);
                eight.setTextColor(Color.parseColor("#ffffff"));
                eight.setBackgroundColor(Color.parseColor("#e46c0a"));
                break;
            case 9:
                nine.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                nine.setTypeface(null, Typeface.BOLD);
                nine.setTextColor(Color.parseColor("#ffffff"));
                nine.setBackgroundColor(Color.parseColor("#e46c0a"));
                break;
            case 10:
                ten.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                ten.setTypeface(null, Typeface.BOLD);
                ten.setTextColor(Color.parseColor("#ffffff"));
                ten.setBackgroundColor(Color.parseColor("#e46c0a"));
                break;
        }
    }

    /**
     * Each row handler records its gesture number (1, 2 or 3) before opening the dialog, because
     * the confirm listener reads gesture only when pressed. The row's own text and a fixed points
     * label go into the dialog.
     */
    @OnClick(R.id.msfcf_rlone)
    void onOne()
    {
        gesture = 1;
        showAlert(tvone.getText().toString(),"5 points");
    }

    @OnClick(R.id.msfcf_rltwo)
    void onTwo()
    {
        gesture = 2;
        showAlert(tvtwo.getText().toString(),"2 points");
    }

    @OnClick(R.id.msfcf_rlthree)
    void onThree()
    {
        gesture = 3;
        showAlert(tvthree.getText().toString(),"0 points");

    }

     /**
      * Builds a confirm dialog from the given texts. The positive button reads the fields when it
      * is pressed, so the most recent gesture tap decides what is sent.
      */
     void showAlert(String gestureText,String points)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Deduct " + points);
        alertDialogBuilder.setMessage("And, let the " + des + " in "+ org + " know: " +gestureText);
        alertDialogBuilder
                .setPositiveButton("Confrim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        JSONObject gesturejson = new JSONObject();
                        try
                        {
                            gesturejson.put("id",questionid);
                            // Qualified with the outer class because the click parameter named id
                            // hides the fragment's id field.
                            gesturejson.put("ro",MySkillFeedbackChildFragment.this.id);
                            gesturejson.put("ges",gesture);
                            gesturejson.put("skill",skill);
                            Log.d(TAG,gesturejson.toString());
                            // Nothing else is called on the new SendGesture, so acting on the JSON
                            // is left to the UpdateSkillGestureApi constructor it calls.
                            new SendGesture(getActivity(),gesturejson.toString());
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
        // The cancel listener adds no work; the dialog closes and gesture keeps its last value.
        alertDialogBuilder.setNegativeButton("cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            }
        });
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    /**
     * Handles the outcome of the gesture request: on success the parent removes the current item
     * and advances, and on failure the result is only logged. The loader, no-internet and error
     * hooks are empty, so no progress or error is shown to the user.
     */
    class SendGesture extends UpdateSkillGestureApi
    {
        public SendGesture(Context context, String jsonData) {
            super(context, jsonData);
        }
        @Override
        public void onSuccess(String result) {
            skillinterface.removeDataItem();
            skillinterface.Next();
            Log.d(TAG,result);
        }

        @Override
        public void onFailed(String result) {
            Log.d(TAG,result);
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
        public void promptError(String message) {

        }
    }
}

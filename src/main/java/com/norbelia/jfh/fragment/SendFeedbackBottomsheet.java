/*
 * Bottom sheet where a user rates a skill from 0 to 10, writes feedback and sends it. onAttach
 * reads the recipient name, skill, question id and phone from the arguments, and takes the target
 * fragment as the SendFeedbackInterface that receives the result. setupDialog then inflates and
 * binds the views, expands the sheet, and fills the rating bar and the labels. The bar's click
 * listener stores the chosen value in response. onSend packs response with the other fields into
 * JSON and passes it to sendfeedback when logged in or to callLogin otherwise, then closes the
 * dialog.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.VideoClipActivity;
import com.norbelia.jfh.interfaces.SendFeedbackInterface;
import com.norbelia.jfh.seekbar.ComboSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SendFeedbackBottomsheet extends BottomSheetDialogFragment {

    @BindView(R.id.lpsfc_etfeedback)
    public EditText etfeedback;

    @BindView(R.id.lpsfc_tvSkill)
    public TextView tvSkill;


    @BindView(R.id.lpsfc_comboseekbar)
    public ComboSeekBar comboSeekBar;

    @BindView(R.id.lpsfc_btnsend)
    public Button btnsend;

    @BindView(R.id.lpsfc_btnplay)
    public ImageButton btnplay;


    CoordinatorLayout.Behavior behavior;
    SendFeedbackInterface sendFeedbackInterface;
    final String TAG = getClass().getName();
    /**
     * Starts at 5 to match the bar's initial selection in setupDialog, so sending without touching
     * the bar rates 5.
     */
    int response = 5;
    String skill,questionid,phone,name;
    /**
     * Opens VideoClipActivity for the current question. Passing 0, 0 to overridePendingTransition
     * turns off the switch animation.
     */
    @OnClick(R.id.lpsfc_btnplay)
    void play(){
        Intent intent=new Intent(getActivity(), VideoClipActivity.class);
        intent.putExtra("questionid",questionid);
        startActivity(intent);
        getActivity().overridePendingTransition( 0, 0);
    }

    @OnClick(R.id.lpsfc_btnsend)
    void onSend() {


        JSONObject jsonObject = new JSONObject();
        try {

            // With feedback " Good " and response 7, the payload holds feedback Good, rating 7, id
            // phone, query questionid and skill skill. JSONObject.put removes a key whose value is
            // null, so a missing argument leaves its key out.
            jsonObject.put("feedback", etfeedback.getText().toString().trim());
            jsonObject.put("rating", response);
            jsonObject.put("id", phone);
            jsonObject.put("query", questionid);
            jsonObject.put("skill", skill);

            if (SharedPreferenceManager.getLoginStatus()) {
                sendFeedbackInterface.sendfeedback(jsonObject.toString());
            }else {
                sendFeedbackInterface.callLogin(jsonObject.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the try block failed, so the sheet closes after a send tap even if
        // building the JSON or calling the interface threw.
        this.getDialog().dismiss();


    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The caller must set a target fragment implementing SendFeedbackInterface. Any other
        // fragment makes this cast throw. With no target the field stays null, and onSend's
        // interface call then throws and is only printed.
        sendFeedbackInterface = (SendFeedbackInterface) getTargetFragment();
        // Without arguments, the four strings stay null.
        if (getArguments() != null) {
            name=getArguments().getString("name");
            skill = getArguments().getString("skill");
            questionid=getArguments().getString("questionid");
            phone=getArguments().getString("phone");
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);


        //Create view for this dialog
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.lpsf_child, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        //Get BottomSheetBehavior from BottomSheetDialog
        behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();



        ((View) contentView.getParent()).setBackgroundColor(Color.parseColor("#b3000000"));

        // The sheet's parent sits in a CoordinatorLayout, so its layout params carry the
        // BottomSheetBehavior. A peek height of Integer.MAX_VALUE makes the collapsed state show
        // as much of the sheet as fits, and requestLayout applies it.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(Integer.MAX_VALUE);
            contentView.requestLayout();
        }


        // Builds eleven labels, 0 through 10, with label 0 padded by two spaces. Position i holds
        // label i, so the index passed to the click listener below is the rating itself; picking
        // the label 8 sets response to 8.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            if (i == 0) {
                list.add("  " + i);
            } else {
                list.add("" + i);
            }
        }
        comboSeekBar.setAdapter(list);
        comboSeekBar.setSelection(5);
        comboSeekBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d(TAG,""+i);
                response = i;

            }
        });

        tvSkill.setText(skill);

        final String sksend="Send to "+name;

        SpannableString spannableString = new SpannableString(sksend);


        TextAppearanceSpan textSpan = new TextAppearanceSpan(getActivity(),R.style.LargeTextAsessmentButton);

        // The span runs from 0 to the text's length, so every character of the button label takes
        // the LargeTextAsessmentButton appearance.
        spannableString.setSpan(textSpan, 0, sksend.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence finalText = TextUtils.concat(spannableString);



        btnsend.setText(finalText);

    }
    /**
     * When a swipe hides the sheet, this dismisses the dialog fragment as well, rather than
     * leaving it hidden.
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
}

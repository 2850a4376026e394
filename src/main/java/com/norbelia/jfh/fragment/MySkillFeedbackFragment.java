/*
 * Shows a user's skill feedback one entry at a time inside the msff_fl container. When the
 * activity is created, a GetAllFeedback request object is made. Its onSuccess parses the JSON into
 * the shared data list, puts a count in the action bar title, and shows the entry at current_pos
 * in a MySkillFeedbackChildFragment, or an alert if there is none. After that, through the
 * interface methods, removeDataItem drops the shown entry and resets current_pos. Next then
 * displays whatever is now at that position, or an EmptyFeedbackFragment once the list is empty.
 */
package com.norbelia.jfh.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.api.GetMyFeedbackApi;
import com.norbelia.jfh.interfaces.SkillchildToSkillfragmentInterface;
import com.norbelia.jfh.pojo.SkillRatePojo;
import com.norbelia.jfh.pojo.SkillRatePojoCollection;
import com.norbelia.jfh.services.BusProvider;

import java.util.ArrayList;
import java.util.List;

public class MySkillFeedbackFragment extends Fragment implements SkillchildToSkillfragmentInterface {
    final String TAG = this.getClass().getName();
    /**
     * Feedback entries still to show. It is null until onSuccess runs, which then replaces it
     * wholesale with the server list or an empty list.
     */
    List<SkillRatePojo> data;
    /**
     * Index of the entry on screen. Nothing here moves it past 0, so the first entry of data is
     * the one shown.
     */
    int current_pos=0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BusProvider.getBus().register(this);
        View v= inflater.inflate(R.layout.myskillfeedbackfragment,container,false);
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the request object is created here and no reference is kept. The feedback arrives
        // through its onSuccess or onFailed overrides, which need the activity for the title and
        // the child fragment manager for the container.
        new GetAllFeedback(getActivity());
    }

    @Override
    public void Next() {
        // Precondition: onSuccess has already set data, because only emptiness is checked here,
        // not null. An empty list swaps in EmptyFeedbackFragment.
        if (data.isEmpty()){
            Log.d(TAG,"no next next");
            EmptyFeedbackFragment emptyFeedbackFragment = new EmptyFeedbackFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.msff_fl,emptyFeedbackFragment).commit();
        }
        else {
            // Builds the same seven arguments as onSuccess for the entry at current_pos; the
            // questionid key carries getQuery(). Using replace keeps a single child in msff_fl.
            MySkillFeedbackChildFragment mySkillFeedbackChildFragment= new MySkillFeedbackChildFragment();
            Bundle args = new Bundle();
            args.putString("questionid", data.get(current_pos).getQuery());
            args.putString("skill", data.get(current_pos).getSkill());
            args.putString("feedback", data.get(current_pos).getFeedback());
            args.putInt("rating", data.get(current_pos).getRating());
            args.putInt("id", data.get(current_pos).getId());
            args.putString("des", data.get(current_pos).getDes());
            args.putString("org", data.get(current_pos).getOrg());
            mySkillFeedbackChildFragment.setArguments(args);

            getChildFragmentManager().beginTransaction().replace(R.id.msff_fl,mySkillFeedbackChildFragment).commit();
        }

    }

    @Override
    public void removeDataItem() {
        // Removes the entry on screen and resets current_pos, so a following Next shows the new
        // head of the list. Example: with 3 entries, removal leaves 2 and the title reads [1
        // more], counting those behind the one displayed. With 1 entry, removal leaves 0 and the
        // plain title is used.
        if (data!=null && !data.isEmpty()){
            data.remove(current_pos);
            current_pos=0;
            // The cast or getSupportActionBar can fail if the fragment is detached or the activity
            // has no action bar. The exception is only printed, so the list change still stands.
            try {
                if (data.size()==0)
                    ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("My Feedback");
                else
                    ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("My Feedback ["+(data.size()-1)+" more]");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class GetAllFeedback extends GetMyFeedbackApi {

        public GetAllFeedback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(String jsonResponse) {
            // This local data is the parsed collection and shadows the fragment's field, which is
            // reached through MySkillFeedbackFragment.this.
            SkillRatePojoCollection data = new Gson().fromJson(jsonResponse, SkillRatePojoCollection.class);
            // Resetting the field to an empty list first means Next and removeDataItem see a
            // non-null list even when the response holds no entries.
            MySkillFeedbackFragment.this.data = new ArrayList<>();
            if (data.getData()==null || data.getData().size()==0) {
                // The alert builder needs an attached activity, so with none the alert is skipped.
                if (getActivity()!=null)
                    showAlert();
            }
            else {
                try {
                    // Adopts the server's list as is. With 4 entries the title becomes [3 more],
                    // the first entry being shown just below.
                    MySkillFeedbackFragment.this.data = data.getData();
                    ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("My Feedback ["+(MySkillFeedbackFragment.this.data.size()-1)+" more]");
                    MySkillFeedbackChildFragment mySkillFeedbackChildFragment= new MySkillFeedbackChildFragment();
                    Bundle args = new Bundle();
                    args.putString("questionid", MySkillFeedbackFragment.this.data.get(current_pos).getQuery());
                    args.putString("skill", MySkillFeedbackFragment.this.data.get(current_pos).getSkill());
                    args.putString("feedback", MySkillFeedbackFragment.this.data.get(current_pos).getFeedback());
                    args.putInt("rating", MySkillFeedbackFragment.this.data.get(current_pos).getRating());
                    args.putInt("id", MySkillFeedbackFragment.this.data.get(current_pos).getId());
                    args.putString("des", MySkillFeedbackFragment.this.data.get(current_pos).getDes());
                    args.putString("org", MySkillFeedbackFragment.this.data.get(current_pos).getOrg());
                    mySkillFeedbackChildFragment.setArguments(args);

                    getChildFragmentManager().beginTransaction().replace(R.id.msff_fl, mySkillFeedbackChildFragment).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Any failure shows the empty view under the plain title, the same result as an exhausted
         * list.
         */
        @Override
        public void onFailed(String response) {
            try {
                ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("My Feedback");
                EmptyFeedbackFragment emptyFeedbackFragment = new EmptyFeedbackFragment();
                getChildFragmentManager().beginTransaction().replace(R.id.msff_fl, emptyFeedbackFragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * These remaining callbacks are left empty, so no loader or message is shown from this
         * screen.
         */
        @Override
        public void noInternet() {

        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void promptError(String message) {

        }
    }

    /**
     * Non-cancelable alert whose only button pops the activity's back stack, leaving this screen.
     */
    void showAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Alert");
        builder.setMessage("No new Feedbacks");
        builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        builder.create();
        builder.show();
    }
}

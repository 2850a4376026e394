package com.norbelia.jfh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norbelia.jfh.R;

/**
 * Placeholder shown in MySkillFeedbackFragment when no feedback is waiting.
 */
public class EmptyFeedbackFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.emptyfeedbackfragment, container, false);
    }
}

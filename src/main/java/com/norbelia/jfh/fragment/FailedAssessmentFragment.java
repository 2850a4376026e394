package com.norbelia.jfh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norbelia.jfh.R;

/**
 * Shown in place of the video or Dream Index screen when the assessment could not be loaded or
 * scored.
 */
public class FailedAssessmentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.failedassessmentfragment, container, false);
    }
}

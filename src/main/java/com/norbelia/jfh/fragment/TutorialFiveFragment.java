package com.norbelia.jfh.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbelia.jfh.R;

/**
 * One tutorial page, showing a fixed image on a white background.
 */
public class TutorialFiveFragment extends Fragment {
    @BindView(R.id.tf_ivtut)
    ImageView ivtut;

    public TutorialFiveFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This layout is shared with the other tutorial pages, and each page differs only in the
        // image it sets.
        View rootView = inflater.inflate(R.layout.tutorialfragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The white background shows behind any transparent areas of the image.
        ivtut.setBackgroundColor(Color.parseColor("#ffffff"));
        ivtut.setImageResource(R.mipmap.tutfive);

    }
}

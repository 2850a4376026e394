/*
 * Shows the second tutorial picture with the same flow as the third tutorial fragment.
 * onCreateView inflates the shared tutorial layout and binds ivtut, then onViewCreated sets a
 * white background and the second tutorial image on it.
 */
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

public class TutorialTwoFragment extends Fragment
{
    @BindView(R.id.tf_ivtut)
    ImageView ivtut;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tutorialfragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // parseColor reads "#ffffff" as opaque white, which shows through any transparent or
        // unfilled part of the image.
        ivtut.setBackgroundColor(Color.parseColor("#ffffff"));
        ivtut.setImageResource(R.mipmap.tuttwo);
    }
}

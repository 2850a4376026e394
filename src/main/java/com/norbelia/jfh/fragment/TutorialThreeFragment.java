/*
 * Shows the third tutorial picture. onCreateView inflates the shared tutorial layout and binds
 * ivtut through ButterKnife; onViewCreated, which the fragment runs afterwards, paints that image
 * view white and loads the third tutorial image into it.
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

public class TutorialThreeFragment extends Fragment
{
    @BindView(R.id.tf_ivtut)
    ImageView ivtut;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tutorialfragment, container, false);
        // ivtut is only assigned here, so binding has to happen before onViewCreated reads the
        // field.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ivtut.setBackgroundColor(Color.parseColor("#ffffff"));
        ivtut.setImageResource(R.mipmap.tutthree);
    }
}

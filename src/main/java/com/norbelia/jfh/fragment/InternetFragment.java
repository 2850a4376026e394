package com.norbelia.jfh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.interfaces.ConnectivtyEnum;
import com.norbelia.jfh.services.BusProvider;

/**
 * "No internet" screen with a retry area; a retry that finds a network posts
 * ConnectivtyEnum.connected, which BaseActivity answers by hiding its offline banner.
 */
public class InternetFragment extends Fragment {

    @OnClick(R.id.if_flcheck)
    void check() {
        if (new Utils().checkNetworkState(getContext())) {
            BusProvider.getBus().post(ConnectivtyEnum.connected);
        } else {
            Snackbar.make(getView(), "No Internet Connection", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.internetfragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}

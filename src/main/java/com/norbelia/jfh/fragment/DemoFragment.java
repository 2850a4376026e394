package com.norbelia.jfh.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.api.Demo;
import com.norbelia.jfh.interfaces.DrawerToolbarEnum;
import com.norbelia.jfh.pojo.DemoPojo;
import com.norbelia.jfh.services.BusProvider;
import com.norbelia.jfh.services.VideoDownload;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Demo videos: GET /getdemo names the demo categories, one button each; a tap queues that demo's
 * download in the VideoDownload service (progress shows as a notification).
 */
public class DemoFragment extends Fragment implements Constants {

    LinearLayout llcat;
    ProgressBar pb;

    @Subscribe
    public void onDrawerTool(DrawerToolbarEnum dte) {
        switch (dte) {
            case changeToolbarOptions:
                BusProvider.getBus().post(DrawerToolbarEnum.title);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BusProvider.getBus().register(this);
        View view = inflater.inflate(R.layout.demofragment, container, false);
        llcat = (LinearLayout) view.findViewById(R.id.dmf_llcat);
        pb = (ProgressBar) view.findViewById(R.id.dmf_progressbar);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Screen")
                .putContentName("Demo Fragment"));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Demo Videos");
        BusProvider.getBus().post(DrawerToolbarEnum.title);
        new DemoRequest(getActivity().getApplicationContext());
    }

    void fillCategories(List<String> categories) {
        for (final String category : categories) {
            Button button = new Button(getContext());
            button.setText(category);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Answers.getInstance().logCustom(new CustomEvent("DemoDownload_Click"));
                    Intent intent = new Intent(getActivity(), VideoDownload.class);
                    intent.setAction(ADD_DOWNLOAD_IN_QUEUE_DEMO);
                    intent.putExtra("videocat", category);
                    getActivity().startService(intent);
                    Toast.makeText(getActivity().getApplicationContext(), "Downloading " + category + " demo video", Toast.LENGTH_SHORT).show();
                }
            });
            llcat.addView(button);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getBus().unregister(this);
    }

    class DemoRequest extends Demo {
        public DemoRequest(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(String json) {
            try {
                List<String> categories = new Gson().fromJson(json, DemoPojo.class).getData();
                if (categories != null)
                    fillCategories(categories);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String error) {
            try {
                Toast.makeText(getActivity().getApplicationContext(), error, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void noInternet() {
            onFailed("No Internet Connection");
        }

        @Override
        public void promptError(String error) {
            onFailed(error);
        }

        @Override
        public void showLoader() {
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        public void dismissLoader() {
            try {
                pb.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

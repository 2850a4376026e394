package com.norbelia.jfh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.norbelia.jfh.R;
import com.norbelia.jfh.interfaces.ErrorPojo;

import org.parceler.Parcels;

/**
 * Full-screen message put in place of a screen that has nothing to show. The ErrorPojo comes in
 * the arguments under "error_pojo", wrapped with Parcels.
 */
public class UniversalErrorFragment extends Fragment {

    @BindView(R.id.ef_llmain)
    LinearLayout llmain;
    @BindView(R.id.ef_tverror)
    TextView tverror;

    /**
     * Consumes every touch, so taps do not reach whatever lies below this screen.
     */
    @OnTouch(R.id.ef_llmain)
    boolean ontouch() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.errorfragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            ErrorPojo errorPojo = Parcels.unwrap(getArguments().getParcelable("error_pojo"));
            if (errorPojo != null)
                tverror.setText(errorPojo.getError_message());
        }
    }
}

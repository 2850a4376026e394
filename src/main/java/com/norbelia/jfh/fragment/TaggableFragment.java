/*
 * Base fragment that stamps its root view with an integer tag once the view exists, but only if a
 * tag was set.
 */
package com.norbelia.jfh.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class TaggableFragment extends Fragment {
    /**
     * Sentinel meaning no tag has been set, so a real tag of -1 is never applied.
     */
    private final static int INVALID_TAG = -1;

    protected int viewTag = INVALID_TAG;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (viewTag != INVALID_TAG && view != null) {
            view.setTag(viewTag);
        }
    }

    /**
     * Takes effect only when called before onViewCreated; a later call affects only views created
     * afterwards.
     */
    public void setViewTag(int tag) {
        viewTag = tag;
    }
}

/*
 * Binds SpeakerFragment's list and swipe-refresh views from the inflated layout by id, and clears
 * them again on unbind. The constructor fails if either view is missing or has another type, and
 * unbind may run only once, throwing if the bindings were already cleared.
 */
package com.norbelia.jfh.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

@SuppressWarnings("ALL")
public class SpeakerFragment_ViewBinding implements Unbinder {
  private SpeakerFragment target;

  public SpeakerFragment_ViewBinding(SpeakerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sf_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sf_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SpeakerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}

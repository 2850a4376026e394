/*
 * Connects SimilarFragment to its layout by looking up the recycler view and the division label by
 * id in the given view and assigning them to the fragment's fields. The lookup fails if either
 * view is missing or has the wrong type; unbind clears both fields again.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class SimilarFragment_ViewBinding implements Unbinder {
  private SimilarFragment target;

  @UiThread
  public SimilarFragment_ViewBinding(SimilarFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.simif_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvdivision = Utils.findRequiredViewAsType(source, R.id.sf_tvdivision, "field 'tvdivision'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimilarFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvdivision = null;
  }
}

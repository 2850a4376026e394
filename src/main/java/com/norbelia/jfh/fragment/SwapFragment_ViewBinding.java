/*
 * Binds five views of SwapFragment by id: a list, its swipe-refresh wrapper, two AppCompat
 * spinners and a count text view. Each lookup requires the view to exist with the given type;
 * otherwise construction fails with a message naming the field.
 */
package com.norbelia.jfh.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

@SuppressWarnings("ALL")
public class SwapFragment_ViewBinding implements Unbinder {
  private SwapFragment target;

  public SwapFragment_ViewBinding(SwapFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sf_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sf_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.sf_spsubdivision, "field 'spinner'", AppCompatSpinner.class);
    target.splanguage = Utils.findRequiredViewAsType(source, R.id.sf_splanguage, "field 'splanguage'", AppCompatSpinner.class);
    target.tvcount = Utils.findRequiredViewAsType(source, R.id.sf_tvvideocount, "field 'tvcount'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding is single-use. The target reference is dropped first, so a second call finds null
    // and throws; then every bound field is reset to null to release the views.
    SwapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.spinner = null;
    target.splanguage = null;
    target.tvcount = null;
  }
}

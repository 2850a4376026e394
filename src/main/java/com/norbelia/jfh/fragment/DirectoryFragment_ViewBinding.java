package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

/**
 * Binds the directory header, division spinners, list and refresh layout by id.
 */
public class DirectoryFragment_ViewBinding implements Unbinder {
  private DirectoryFragment target;

  @UiThread
  public DirectoryFragment_ViewBinding(DirectoryFragment target, View source) {
    this.target = target;

    target.tvvideos = Utils.findRequiredViewAsType(source, R.id.df_tvvideo, "field 'tvvideos'", TextView.class);
    target.spdivision = Utils.findRequiredViewAsType(source, R.id.df_spdivision, "field 'spdivision'", Spinner.class);
    target.spsubdivision = Utils.findRequiredViewAsType(source, R.id.df_spsubdivision, "field 'spsubdivision'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.df_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.df_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvvideos = null;
    target.spdivision = null;
    target.spsubdivision = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}

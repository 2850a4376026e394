/*
 * Connects the network fragment to its layout. The constructor looks up the header, list, spinner
 * and two buttons by id, and routes the two buttons' taps to onRefresh and onEdit. unbind clears
 * the fields and detaches both click listeners.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class NorbeliaNetworkFragment_ViewBinding implements Unbinder {
  private NorbeliaNetworkFragment target;

  private View ibrefreshView;

  private View ibeditView;

  public NorbeliaNetworkFragment_ViewBinding(final NorbeliaNetworkFragment target, View source) {
    this.target = target;

    View view;
    target.tvnames = Utils.findRequiredViewAsType(source, R.id.lpn_tvname, "field 'tvnames'", TextView.class);
    target.tvdes = Utils.findRequiredViewAsType(source, R.id.lpn_tvdes, "field 'tvdes'", TextView.class);
    target.ivavatar = Utils.findRequiredViewAsType(source, R.id.lpn_iv, "field 'ivavatar'", ImageView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.lpn_cl, "field 'constraintLayout'", ConstraintLayout.class);
    // This view is both a field and a click target, so it is found first, cast second, and kept in
    // ibrefreshView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.lpn_ibrefresh, "field 'ibrefresh' and method 'onRefresh'");
    target.ibrefresh = Utils.castView(view, R.id.lpn_ibrefresh, "field 'ibrefresh'", ImageButton.class);
    ibrefreshView = view;
    // DebouncingOnClickListener accepts one click and ignores further clicks until the main thread
    // has processed the next posted message. A fast double tap therefore queues the job once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefresh();
      }
    });
    target.pbrefresh = Utils.findRequiredViewAsType(source, R.id.lpn_ibprogress, "field 'pbrefresh'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lpn_rv, "field 'recyclerView'", RecyclerView.class);
    // The edit button has no field. It is looked up only to attach the onEdit click and is kept so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.lpn_ibedit, "method 'onEdit'");
    ibeditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
  }

  @Override
  public void unbind() {
    NorbeliaNetworkFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvnames = null;
    target.tvdes = null;
    target.ivavatar = null;
    target.constraintLayout = null;
    target.ibrefresh = null;
    target.pbrefresh = null;
    target.recyclerView = null;

    // Removing the listeners stops a late tap from calling onRefresh or onEdit on a fragment whose
    // bindings are cleared.
    ibrefreshView.setOnClickListener(null);
    ibrefreshView = null;
    ibeditView.setOnClickListener(null);
    ibeditView = null;
  }
}

package com.norbelia.jfh.adapro;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

/**
 * Binds the parent holder's single label.
 */
public class ExpandableRecyclerAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private ExpandableRecyclerAdapter.ParentViewHolder target;

  public ExpandableRecyclerAdapter$ParentViewHolder_ViewBinding(
      ExpandableRecyclerAdapter.ParentViewHolder target, View source) {
    this.target = target;

    target.tvparent = Utils.findRequiredViewAsType(source, R.id.lpsfp_tvparent, "field 'tvparent'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpandableRecyclerAdapter.ParentViewHolder target = this.target;
    // Unbinding twice is an error; target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvparent = null;
  }
}

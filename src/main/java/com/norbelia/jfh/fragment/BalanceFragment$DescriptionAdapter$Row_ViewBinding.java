/*
 * Connects one row of the balance screen's journal list to its four text views. The constructor
 * finds each view by its id in the row's layout and stores it on the Row holder. unbind clears the
 * same four fields.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class BalanceFragment$DescriptionAdapter$Row_ViewBinding implements Unbinder {
  private BalanceFragment.DescriptionAdapter.Row target;

  public BalanceFragment$DescriptionAdapter$Row_ViewBinding(BalanceFragment.DescriptionAdapter.Row target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view is not a
    // TextView, so a layout change fails as soon as a row is created.
    target.tvamount = Utils.findRequiredViewAsType(source, R.id.bfdar_tvamount, "field 'tvamount'", TextView.class);
    target.tvdesc = Utils.findRequiredViewAsType(source, R.id.bfdar_tvdesc, "field 'tvdesc'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.bfdar_tvtime, "field 'tvtime'", TextView.class);
    target.tvcount = Utils.findRequiredViewAsType(source, R.id.bfdar_tvcount, "field 'tvcount'", TextView.class);
  }

  @Override
  public void unbind() {
    BalanceFragment.DescriptionAdapter.Row target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvamount = null;
    target.tvdesc = null;
    target.tvtime = null;
    target.tvcount = null;
  }
}

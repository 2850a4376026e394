/*
 * Butter Knife view binding for one contact row. The constructor looks up the row's six views in
 * the inflated row and stores them in the holder's fields. unbind clears those fields again.
 * findRequiredViewAsType throws when an id is absent or has the wrong type, and its message names
 * the field.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class ReferFriendFragment$LpnrAdapter$LpnrRow_ViewBinding implements Unbinder {
  /**
   * Holds the row until unbind; null afterwards marks the binding as cleared.
   */
  private ReferFriendFragment.LpnrAdapter.LpnrRow target;

  @UiThread
  public ReferFriendFragment$LpnrAdapter$LpnrRow_ViewBinding(
      ReferFriendFragment.LpnrAdapter.LpnrRow target, View source) {
    this.target = target;

    // These ids must exist in the row layout that onCreateViewHolder inflates, or creating any row
    // fails.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.lpnr_tvname, "field 'tvname'", TextView.class);
    target.ivpic = Utils.findRequiredViewAsType(source, R.id.lpnr_iv, "field 'ivpic'", ImageView.class);
    target.tvdes = Utils.findRequiredViewAsType(source, R.id.lpnr_tvdes, "field 'tvdes'", TextView.class);
    target.tvorg = Utils.findRequiredViewAsType(source, R.id.lpnr_tvorg, "field 'tvorg'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.lpnr_cl, "field 'cl'", ConstraintLayout.class);
    target.tvskills = Utils.findRequiredViewAsType(source, R.id.lpnr_tvskills, "field 'tvskills'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferFriendFragment.LpnrAdapter.LpnrRow target = this.target;
    // unbind may run only once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.ivpic = null;
    target.tvdes = null;
    target.tvorg = null;
    target.cl = null;
    target.tvskills = null;
  }
}

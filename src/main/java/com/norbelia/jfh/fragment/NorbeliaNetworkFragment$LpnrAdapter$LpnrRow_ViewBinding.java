/*
 * Connects a network-list row holder to the views in its row layout. The constructor looks up six
 * child views by id and stores them in the holder's fields. unbind later clears those same fields.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class NorbeliaNetworkFragment$LpnrAdapter$LpnrRow_ViewBinding implements Unbinder {
  private NorbeliaNetworkFragment.LpnrAdapter.LpnrRow target;

  public NorbeliaNetworkFragment$LpnrAdapter$LpnrRow_ViewBinding(
      NorbeliaNetworkFragment.LpnrAdapter.LpnrRow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type. The quoted text names the field in that error.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.lpnr_tvname, "field 'tvname'", TextView.class);
    target.ivpic = Utils.findRequiredViewAsType(source, R.id.lpnr_iv, "field 'ivpic'", ImageView.class);
    target.tvdes = Utils.findRequiredViewAsType(source, R.id.lpnr_tvdes, "field 'tvdes'", TextView.class);
    target.tvorg = Utils.findRequiredViewAsType(source, R.id.lpnr_tvorg, "field 'tvorg'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.lpnr_cl, "field 'cl'", ConstraintLayout.class);
    target.tvskills = Utils.findRequiredViewAsType(source, R.id.lpnr_tvskills, "field 'tvskills'", TextView.class);
  }

  @Override
  public void unbind() {
    NorbeliaNetworkFragment.LpnrAdapter.LpnrRow target = this.target;
    // A binding can be cleared only once. A second unbind finds target already null and throws.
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

/*
 * Fills a ParentViewHolder's six row view fields from an inflated row view by resource id, and
 * clears them again through Butter Knife's Unbinder contract. The constructor does all lookups at
 * once, and unbind releases the holder so the row views can be collected.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class NorbeliaSkillFragment$RecyclerViewAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private NorbeliaSkillFragment.RecyclerViewAdapter.ParentViewHolder target;

  public NorbeliaSkillFragment$RecyclerViewAdapter$ParentViewHolder_ViewBinding(NorbeliaSkillFragment.RecyclerViewAdapter.ParentViewHolder target,
      View source) {
    this.target = target;

    // Each quoted field name is the label used in the error raised when the id is missing from the
    // row layout or the view has a different type.
    target.tvtopic = Utils.findRequiredViewAsType(source, R.id.lpsr_tvtopic, "field 'tvtopic'", TextView.class);
    target.tvdes = Utils.findRequiredViewAsType(source, R.id.lpsr_tvdes, "field 'tvdes'", TextView.class);
    target.tvplace = Utils.findRequiredViewAsType(source, R.id.lpsr_tvplace, "field 'tvplace'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.lpsr_ll, "field 'll'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.lpsr_iv, "field 'imageView'", ImageView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.lpsr_switch, "field 'switchCompat'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    NorbeliaSkillFragment.RecyclerViewAdapter.ParentViewHolder target = this.target;
    // unbind is one-shot: the first call drops the target reference, so a second call hits this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtopic = null;
    target.tvdes = null;
    target.tvplace = null;
    target.ll = null;
    target.imageView = null;
    target.switchCompat = null;
  }
}

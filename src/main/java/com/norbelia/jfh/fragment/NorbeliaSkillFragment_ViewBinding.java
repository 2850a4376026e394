/*
 * Fills the skill page fragment's header views and its RecyclerView from the inflated layout by
 * resource id, and clears them through Butter Knife's Unbinder contract. All six lookups happen in
 * the constructor; unbind nulls the same fields.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class NorbeliaSkillFragment_ViewBinding implements Unbinder {
  private NorbeliaSkillFragment target;

  public NorbeliaSkillFragment_ViewBinding(NorbeliaSkillFragment target, View source) {
    this.target = target;

    // The quoted field name labels the error raised when the id is absent from the layout or the
    // view type does not match.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.lpsf_iv, "field 'imageView'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.lpsf_tvname, "field 'tvname'", TextView.class);
    target.tvdes = Utils.findRequiredViewAsType(source, R.id.lpsf_tvdes, "field 'tvdes'", TextView.class);
    target.tvorg = Utils.findRequiredViewAsType(source, R.id.lpsf_tvorg, "field 'tvorg'", TextView.class);
    target.tvseek = Utils.findRequiredViewAsType(source, R.id.lpsf_tvseek, "field 'tvseek'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lpsf_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NorbeliaSkillFragment target = this.target;
    // unbind works once; after the target reference is dropped, any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvname = null;
    target.tvdes = null;
    target.tvorg = null;
    target.tvseek = null;
    target.recyclerView = null;
  }
}

/*
 * Connects a ParentViewHolder to its row layout: the constructor looks up the feedback TextView in
 * the row view and stores it on the holder, and unbind clears that reference again.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class SkillhistoryBottomsheet$ParentViewHolder_ViewBinding implements Unbinder {
  private SkillhistoryBottomsheet.ParentViewHolder target;

  @UiThread
  public SkillhistoryBottomsheet$ParentViewHolder_ViewBinding(SkillhistoryBottomsheet.ParentViewHolder target,
      View source) {
    this.target = target;

    target.tvfeedback = Utils.findRequiredViewAsType(source, R.id.lpsfp_tvparent, "field 'tvfeedback'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillhistoryBottomsheet.ParentViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvfeedback = null;
  }
}

/*
 * Connects MessageFragment's pager and tab fields to views found by id in the inflated layout, and
 * clears those fields again on unbind. A missing or wrongly typed view makes the lookup throw.
 */
package com.norbelia.jfh.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norbelia.jfh.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.mf_viewpager, "field 'viewpager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.mf_tablayout, "field 'tablayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // Because target is cleared first, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tablayout = null;
  }
}

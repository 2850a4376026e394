/*
 * Connects MemberProfile's bound fields and click methods to a view tree. The constructor finds
 * each required id in source, casts it into the target field, and gives the thumbnail and share
 * button listeners that call startVideoFragment and share. unbind reverses this by nulling the
 * fields and removing the listeners, and it can succeed only once.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norbelia.jfh.R;

public class MemberProfile_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private MemberProfile target;

  /**
   * Kept so unbind can remove the listeners from the very same views.
   */
  private View ivthumbView;
  private View ibshareView;

  @UiThread
  public MemberProfile_ViewBinding(final MemberProfile target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view has another type; the description string names the
    // field in that error.
    target.tvlanguage = Utils.findRequiredViewAsType(source, R.id.mp_tvlanguage, "field 'tvlanguage'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mp_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.mp_tablayout, "field 'tabLayout'", TabLayout.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.mp_tvname, "field 'tvname'", TextView.class);
    target.tvplace = Utils.findRequiredViewAsType(source, R.id.mp_tvplace, "field 'tvplace'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.mp_tvtime, "field 'tvtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mp_ivthumb, "field 'ivthumb' and method 'startVideoFragment'");
    target.ivthumb = Utils.castView(view, R.id.mp_ivthumb, "field 'ivthumb'", ImageView.class);
    ivthumbView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap opens the video only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startVideoFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.mp_ibshare, "field 'ibshare' and method 'share'");
    target.ibshare = Utils.castView(view, R.id.mp_ibshare, "field 'ibshare'", ImageButton.class);
    ibshareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvlanguage = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.tvname = null;
    target.tvplace = null;
    target.tvtime = null;
    target.ivthumb = null;
    target.ibshare = null;

    // Removing the listeners stops the views from holding a reference to the target fragment.
    ivthumbView.setOnClickListener(null);
    ivthumbView = null;
    ibshareView.setOnClickListener(null);
    ibshareView = null;
  }
}

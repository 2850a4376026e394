/*
 * Binds SeekHelpActivity's view pager field and routes clicks on the messaging button to
 * onwhatsapp through a debounced listener. unbind clears the field and the listener, and it may be
 * called only once.
 */
package com.norbelia.jfh;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SeekHelpActivity_ViewBinding implements Unbinder {
  private SeekHelpActivity target;

  private View view2131297094;

  public SeekHelpActivity_ViewBinding(SeekHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeekHelpActivity_ViewBinding(final SeekHelpActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.sha_viewpager, "field 'viewpager'", ViewPager.class);
    // This view is bound only for its click handler, so no activity field receives it; the
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.sha_whatsapp, "method 'onwhatsapp'");
    view2131297094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onwhatsapp();
      }
    });
  }

  @Override
  public void unbind() {
    SeekHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;

    // Detaching the listener drops the callback's hold on the activity.
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
  }
}

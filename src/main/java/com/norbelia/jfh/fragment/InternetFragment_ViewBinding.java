/*
 * Sends clicks on the view with id if_flcheck to InternetFragment.check, through a debouncing
 * listener so rapid repeated taps fire check once; unbind removes that listener.
 */
package com.norbelia.jfh.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class InternetFragment_ViewBinding implements Unbinder {
  private InternetFragment target;

  private View view7f090159;

  @UiThread
  public InternetFragment_ViewBinding(final InternetFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.if_flcheck, "method 'check'");
    view7f090159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InternetFragment target = this.target;
    // Throws on a second unbind, since target is cleared the first time; the stored view lets its
    // listener be removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090159.setOnClickListener(null);
    view7f090159 = null;
  }
}

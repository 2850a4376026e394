/*
 * Links HomeActivityBKP's spinner field to the ha_spinner view. The one-argument constructor
 * searches the activity's decor view. unbind nulls the target before clearing the field, so a
 * second unbind throws IllegalStateException.
 */
package com.norbelia.jfh;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivityBKP_ViewBinding implements Unbinder {
  private HomeActivityBKP target;

  @UiThread
  public HomeActivityBKP_ViewBinding(HomeActivityBKP target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivityBKP_ViewBinding(HomeActivityBKP target, View source) {
    this.target = target;

    // Throws if ha_spinner is missing or is not a Spinner.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.ha_spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivityBKP target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
  }
}

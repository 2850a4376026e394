/*
 * Binds the passcode input layout of RestrictAuthBottomSheet and routes its submit button to
 * onSubmit through a debouncing listener that ignores rapid repeat clicks. Only this binding keeps
 * the submit button, so that unbind can detach its listener, and unbind throws if it has already
 * run.
 */
package com.norbelia.jfh.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.norbelia.jfh.R;

public class RestrictAuthBottomSheet_ViewBinding implements Unbinder {
  private RestrictAuthBottomSheet target;

  private View view7f0902e0;

  @UiThread
  public RestrictAuthBottomSheet_ViewBinding(final RestrictAuthBottomSheet target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a TextInputLayout.
    target.tilcurrentpasscode = Utils.findRequiredViewAsType(source, R.id.ral_tilcurrentpasscode, "field 'tilcurrentpasscode'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.ral_btnsubmit, "method 'onSubmit'");
    view7f0902e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RestrictAuthBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilcurrentpasscode = null;

    view7f0902e0.setOnClickListener(null);
    view7f0902e0 = null;
  }
}

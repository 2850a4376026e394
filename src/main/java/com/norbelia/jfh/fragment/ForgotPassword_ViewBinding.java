/*
 * Connects a ForgotPassword instance to its inflated layout. The constructor looks up the
 * mobile-number field, its container and the back and submit buttons by id, assigns the fields and
 * routes clicks to onBack and onSubmit; unbind reverses all of it.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.norbelia.jfh.R;

public class ForgotPassword_ViewBinding implements Unbinder {
  private ForgotPassword target;

  /**
   * The back and submit buttons are kept so unbind can remove their click listeners.
   */
  private View view7f090108;

  private View view7f09010a;

  @UiThread
  public ForgotPassword_ViewBinding(final ForgotPassword target, View source) {
    this.target = target;

    View view;
    target.tilmobileno = Utils.findRequiredViewAsType(source, R.id.fbs_tilmobilenumber, "field 'tilmobileno'", TextInputLayout.class);
    target.etmobile = Utils.findRequiredViewAsType(source, R.id.fbs_tietmobilenumber, "field 'etmobile'", AppCompatEditText.class);
    // One lookup serves both the back field and the onBack listener. The findRequired calls throw
    // if the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.fbs_btnback, "field 'back' and method 'onBack'");
    target.back = Utils.castView(view, R.id.fbs_btnback, "field 'back'", Button.class);
    view7f090108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.fbs_btnsubmit, "method 'onSubmit'");
    view7f09010a = view;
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
    ForgotPassword target = this.target;
    // A second unbind call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilmobileno = null;
    target.etmobile = null;
    target.back = null;

    view7f090108.setOnClickListener(null);
    view7f090108 = null;
    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
  }
}

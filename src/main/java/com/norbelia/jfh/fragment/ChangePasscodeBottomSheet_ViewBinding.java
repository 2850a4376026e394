/*
 * Connects ChangePasscodeBottomSheet to its inflated layout. The constructor stores both passcode
 * input layouts and the submit button on the sheet and routes submit clicks to onsubmitClick.
 * unbind clears those fields and the listener, and throws if called a second time.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.norbelia.jfh.R;

public class ChangePasscodeBottomSheet_ViewBinding implements Unbinder {
  private ChangePasscodeBottomSheet target;

  private View submitView;

  public ChangePasscodeBottomSheet_ViewBinding(final ChangePasscodeBottomSheet target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at the moment the sheet is bound.
    target.tilnewpasscode = Utils.findRequiredViewAsType(source, R.id.cpbs_tilnewpasscode, "field 'tilnewpasscode'", TextInputLayout.class);
    target.tilconfirmpasscode = Utils.findRequiredViewAsType(source, R.id.cpbs_tilconfirmpasscode, "field 'tilconfirmpasscode'", TextInputLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cpbs_btnsubmit, "field 'submit' and method 'onsubmitClick'");
    target.submit = Utils.castView(view, R.id.cpbs_btnsubmit, "field 'submit'", Button.class);
    submitView = view;
    // Quick repeated taps are dropped, so a fast double tap does not run onsubmitClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onsubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasscodeBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilnewpasscode = null;
    target.tilconfirmpasscode = null;
    target.submit = null;

    // Detaching the listener keeps a later tap from reaching a sheet whose fields are already
    // null.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

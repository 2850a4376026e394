/*
 * Connects LoginBottomSheetFragment to its inflated layout. The constructor looks up each view by
 * id, assigns it to the matching field, and wires the forgot-password and login buttons to
 * onForgot and onLogin through debounced click listeners. unbind reverses this by nulling the
 * fields, detaching both listeners and dropping the target, and a second call to unbind throws
 * IllegalStateException. It must be built after the layout is inflated, as ButterKnife.bind in
 * setupDialog does.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norbelia.jfh.R;

public class LoginBottomSheetFragment_ViewBinding implements Unbinder {
  private LoginBottomSheetFragment target;

  /**
   * Kept so unbind can remove the forgot-password click listener; view7f090177 does the same for
   * the login button.
   */
  private View view7f090176;

  private View view7f090177;

  public LoginBottomSheetFragment_ViewBinding(final LoginBottomSheetFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and names the
    // field in the message.
    target.etpasscode = Utils.findRequiredViewAsType(source, R.id.lbs_tietpasscode, "field 'etpasscode'", TextInputEditText.class);
    target.etmobno = Utils.findRequiredViewAsType(source, R.id.lbs_tietmobilenumber, "field 'etmobno'", TextInputEditText.class);
    target.tilpasscode = Utils.findRequiredViewAsType(source, R.id.lbs_tilpasscode, "field 'tilpasscode'", TextInputLayout.class);
    target.tilmobno = Utils.findRequiredViewAsType(source, R.id.lbs_tilmobilenumber, "field 'tilmobno'", TextInputLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.lbs_progressbar, "field 'pb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.lbs_btnforgot, "field 'forgotpass' and method 'onForgot'");
    target.forgotpass = Utils.castView(view, R.id.lbs_btnforgot, "field 'forgotpass'", Button.class);
    view7f090176 = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one, so a double tap
    // does not call onForgot twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgot();
      }
    });
    view = Utils.findRequiredView(source, R.id.lbs_btnlogin, "field 'login' and method 'onLogin'");
    target.login = Utils.castView(view, R.id.lbs_btnlogin, "field 'login'", Button.class);
    view7f090177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    target.ccspinner = Utils.findRequiredViewAsType(source, R.id.lbs_spcc, "field 'ccspinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    LoginBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etpasscode = null;
    target.etmobno = null;
    target.tilpasscode = null;
    target.tilmobno = null;
    target.pb = null;
    target.forgotpass = null;
    target.login = null;
    target.ccspinner = null;

    // Removing the listeners stops the buttons from keeping a reference to the fragment through
    // them.
    view7f090176.setOnClickListener(null);
    view7f090176 = null;
    view7f090177.setOnClickListener(null);
    view7f090177 = null;
  }
}

/*
 * Connects the views of the registration sheet's layout to RegisterBottomSheet's fields and wires
 * its back and register buttons to onBackClick and onclickRegister. The constructor looks up each
 * id in the inflated root and casts the view. unbind later clears those fields and detaches the
 * two click listeners whose views it kept. Binding must happen before any field is used, and
 * unbind may run only once.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.norbelia.jfh.R;

public class RegisterBottomSheet_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value afterwards marks the bindings as released.
   */
  private RegisterBottomSheet target;

  /**
   * Kept only so that unbind can remove the back button's listener.
   */
  private View view7f0902e3;

  /**
   * Kept only so that unbind can remove the register button's listener.
   */
  private View view7f0902e4;

  /**
   * Every lookup is required: a missing id or a view of another type throws, with the field named
   * in the message, instead of leaving the field null.
   */
  @UiThread
  public RegisterBottomSheet_ViewBinding(final RegisterBottomSheet target, View source) {
    this.target = target;

    View view;
    target.etpasscode = Utils.findRequiredViewAsType(source, R.id.rbs_tietpasscode, "field 'etpasscode'", AppCompatEditText.class);
    target.etmobno = Utils.findRequiredViewAsType(source, R.id.rbs_tietmobilenumber, "field 'etmobno'", AppCompatEditText.class);
    target.etemail = Utils.findRequiredViewAsType(source, R.id.rbs_tietemail, "field 'etemail'", AppCompatEditText.class);
    target.etdesignation = Utils.findRequiredViewAsType(source, R.id.rbs_tietdesignation, "field 'etdesignation'", AppCompatEditText.class);
    target.etorganisation = Utils.findRequiredViewAsType(source, R.id.rbs_tietorganisation, "field 'etorganisation'", AppCompatEditText.class);
    target.tilpasscode = Utils.findRequiredViewAsType(source, R.id.rbs_tilpasscode, "field 'tilpasscode'", TextInputLayout.class);
    target.tilmobno = Utils.findRequiredViewAsType(source, R.id.rbs_tilmobilenumber, "field 'tilmobno'", TextInputLayout.class);
    target.tilemail = Utils.findRequiredViewAsType(source, R.id.rbs_tilemail, "field 'tilemail'", TextInputLayout.class);
    target.tilname = Utils.findRequiredViewAsType(source, R.id.rbs_tilfullname, "field 'tilname'", TextInputLayout.class);
    target.tilorganisation = Utils.findRequiredViewAsType(source, R.id.rbs_tilorganisation, "field 'tilorganisation'", TextInputLayout.class);
    target.tildesignation = Utils.findRequiredViewAsType(source, R.id.rbs_tildesignation, "field 'tildesignation'", TextInputLayout.class);
    target.etname = Utils.findRequiredViewAsType(source, R.id.rbs_tietfullname, "field 'etname'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.rbs_btnback, "field 'back' and method 'onBackClick'");
    target.back = Utils.castView(view, R.id.rbs_btnback, "field 'back'", Button.class);
    view7f0902e3 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run onBackClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.rbs_progressbar, "field 'pb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rbs_btnregister, "field 'register' and method 'onclickRegister'");
    target.register = Utils.castView(view, R.id.rbs_btnregister, "field 'register'", Button.class);
    view7f0902e4 = view;
    // The same debouncing keeps a double tap from entering onclickRegister twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickRegister();
      }
    });
    target.ccspinner = Utils.findRequiredViewAsType(source, R.id.rbs_spcc, "field 'ccspinner'", Spinner.class);
  }

  /**
   * Throws on a second call, because target is already null. Nulling the fields drops the
   * fragment's references to the views, and clearing the listeners drops the views' references
   * back to the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etpasscode = null;
    target.etmobno = null;
    target.etemail = null;
    target.etdesignation = null;
    target.etorganisation = null;
    target.tilpasscode = null;
    target.tilmobno = null;
    target.tilemail = null;
    target.tilname = null;
    target.tilorganisation = null;
    target.tildesignation = null;
    target.etname = null;
    target.back = null;
    target.pb = null;
    target.register = null;
    target.ccspinner = null;

    view7f0902e3.setOnClickListener(null);
    view7f0902e3 = null;
    view7f0902e4.setOnClickListener(null);
    view7f0902e4 = null;
  }
}

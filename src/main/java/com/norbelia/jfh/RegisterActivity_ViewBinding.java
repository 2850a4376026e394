/*
 * Connects RegisterActivity's annotated fields to views looked up by id in a source view, and
 * sends clicks to Register, onShareRe and onBack1 through debouncing listeners. The one-argument
 * constructor uses the activity window's decor view as the source. Every lookup is required, so a
 * missing view or a view of the wrong type fails during construction, and the error uses the
 * quoted field description. unbind() clears the activity's fields and the three click listeners,
 * and may be called only once.
 */
package com.norbelia.jfh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind is detected.
   */
  private RegisterActivity target;

  /**
   * These hold the three clickable views, so unbind() can remove their listeners after the target
   * fields are cleared.
   */
  private View view7f0902c0;
  private View view7f090109;
  private View view7f090239;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.ccspinner = Utils.findRequiredViewAsType(source, R.id.ra_spcc, "field 'ccspinner'", Spinner.class);
    target.etfullname = Utils.findRequiredViewAsType(source, R.id.ra_etfullname, "field 'etfullname'", AppCompatEditText.class);
    target.etemail = Utils.findRequiredViewAsType(source, R.id.ra_etemail, "field 'etemail'", AppCompatEditText.class);
    target.etdesignation = Utils.findRequiredViewAsType(source, R.id.ra_etdesignation, "field 'etdesignation'", AppCompatEditText.class);
    target.etorganisation = Utils.findRequiredViewAsType(source, R.id.ra_etorganisation, "field 'etorganisation'", AppCompatEditText.class);
    target.etmobno = Utils.findRequiredViewAsType(source, R.id.ra_etmobilenumber, "field 'etmobno'", AppCompatEditText.class);
    target.etpinentry = Utils.findRequiredViewAsType(source, R.id.ra_pin_entry, "field 'etpinentry'", PinView.class);
    // The view is first looked up untyped so it can carry the click listener, and then cast
    // separately for the typed field.
    view = Utils.findRequiredView(source, R.id.ra_btnregister, "field 'btnregister' and method 'Register'");
    target.btnregister = Utils.castView(view, R.id.ra_btnregister, "field 'btnregister'", Button.class);
    view7f0902c0 = view;
    // Ignores a click that arrives while the previous one is still being handled, so a fast double
    // tap calls Register only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Register();
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.ra_progressbar, "field 'pb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.nla_iv_shareimgreg, "field 'nla_iv_shareimgreg' and method 'onShareRe'");
    target.nla_iv_shareimgreg = Utils.castView(view, R.id.nla_iv_shareimgreg, "field 'nla_iv_shareimgreg'", ImageView.class);
    view7f090239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareRe();
      }
    });
    view = Utils.findRequiredView(source, R.id.fbs_btnback1, "field 'back' and method 'onBack1'");
    target.back = Utils.castView(view, R.id.fbs_btnback1, "field 'back'", Button.class);
    view7f090109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Unbinding twice is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ccspinner = null;
    target.etfullname = null;
    target.etemail = null;
    target.etdesignation = null;
    target.etorganisation = null;
    target.etmobno = null;
    target.etpinentry = null;
    target.btnregister = null;
    target.pb = null;
    target.nla_iv_shareimgreg = null;
    target.back = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
    view7f090239.setOnClickListener(null);
    view7f090239 = null;
    view7f090109.setOnClickListener(null);
    view7f090109 = null;
  }
}

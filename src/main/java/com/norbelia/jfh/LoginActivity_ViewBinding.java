/*
 * Connects LoginActivity's annotated fields and click handlers to views in its layout. The
 * constructor finds each view by id, casts it into the matching field and, for the four clickable
 * views, attaches a listener that calls onLogin, onForgot, onShare or learnMore. Those views are
 * also kept in fields so unbind can detach their listeners. unbind nulls the activity's view
 * fields and may run only once.
 */
package com.norbelia.jfh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296818;

  private View view2131296817;

  private View view2131296823;

  private View view2131296821;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so setContentView must run first, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field, when the id is missing or the view has
    // another type.
    target.ccspinner = Utils.findRequiredViewAsType(source, R.id.nla_spcc, "field 'ccspinner'", Spinner.class);
    target.pinEntryEditText = Utils.findRequiredViewAsType(source, R.id.nla_pin_entry, "field 'pinEntryEditText'", PinView.class);
    target.etmobno = Utils.findRequiredViewAsType(source, R.id.nla_tietmobilenumber, "field 'etmobno'", TextInputEditText.class);
    target.tilmobno = Utils.findRequiredViewAsType(source, R.id.nla_tilmobilenumber, "field 'tilmobno'", TextInputLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.nla_progressbar, "field 'pb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.nla_btnlogin, "field 'login' and method 'onLogin'");
    target.login = Utils.castView(view, R.id.nla_btnlogin, "field 'login'", Button.class);
    view2131296818 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.nla_btnforgot, "field 'btnforgot' and method 'onForgot'");
    target.btnforgot = Utils.castView(view, R.id.nla_btnforgot, "field 'btnforgot'", Button.class);
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgot();
      }
    });
    view = Utils.findRequiredView(source, R.id.nla_iv_shareimg, "field 'nla_iv_shareimg' and method 'onShare'");
    target.nla_iv_shareimg = Utils.castView(view, R.id.nla_iv_shareimg, "field 'nla_iv_shareimg'", ImageView.class);
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    // Learn-more has a method but no field, so only the view reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.nla_iblearnmore, "method 'learnMore'");
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.learnMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ccspinner = null;
    target.pinEntryEditText = null;
    target.etmobno = null;
    target.tilmobno = null;
    target.pb = null;
    target.login = null;
    target.btnforgot = null;
    target.nla_iv_shareimg = null;

    // Clearing the listeners drops their captured reference to the activity, so it is no longer
    // held through these views.
    view2131296818.setOnClickListener(null);
    view2131296818 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
  }
}

package com.norbelia.jfh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the tutorial pager and the login/register buttons; each button click is debounced.
 */
public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  private View OnRegisterView;
  private View onShareView;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.ta_viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ta_btnregister, "field 'btnregister' and method 'OnRegister'");
    target.btnregister = Utils.castView(view, R.id.ta_btnregister, "field 'btnregister'", AppCompatButton.class);
    OnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.ta_btnlogin, "field 'btnlogin' and method 'onShare'");
    target.btnlogin = Utils.castView(view, R.id.ta_btnlogin, "field 'btnlogin'", AppCompatButton.class);
    onShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.btnlogin = null;
    target.btnregister = null;

    OnRegisterView.setOnClickListener(null);
    OnRegisterView = null;

    onShareView.setOnClickListener(null);
    onShareView = null;
  }
}

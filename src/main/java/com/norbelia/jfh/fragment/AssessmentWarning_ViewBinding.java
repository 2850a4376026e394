/*
 * Binds the notice dialog's start button. The constructor finds the required view, stores it as
 * login and routes debounced clicks to onloginClick. unbind clears the field and removes the
 * listener, and a second call throws.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class AssessmentWarning_ViewBinding implements Unbinder {
  private AssessmentWarning target;

  private View view2131296370;

  @UiThread
  public AssessmentWarning_ViewBinding(final AssessmentWarning target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.aw_btnassessment, "field 'login' and method 'onloginClick'");
    target.login = Utils.castView(view, R.id.aw_btnassessment, "field 'login'", Button.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onloginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentWarning target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login = null;

    view2131296370.setOnClickListener(null);
    view2131296370 = null;
  }
}

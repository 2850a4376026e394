/*
 * Connects ForceAssessmentBottomSheet's two buttons and question text to the views of its layout,
 * and routes the button clicks to onstartClick and onbackClick. unbind clears the fields and both
 * listeners and may run only once.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class ForceAssessmentBottomSheet_ViewBinding implements Unbinder {
  private ForceAssessmentBottomSheet target;

  /**
   * Both button views are kept so that unbind can remove their click listeners.
   */
  private View startBtnBoundView;

  private View backBtnBoundView;

  @UiThread
  public ForceAssessmentBottomSheet_ViewBinding(final ForceAssessmentBottomSheet target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fass_btnstart, "field 'btnstart' and method 'onstartClick'");
    target.btnstart = Utils.castView(view, R.id.fass_btnstart, "field 'btnstart'", Button.class);
    startBtnBoundView = view;
    // Each button gets its own debouncing listener, which drops repeat clicks until its posted
    // re-enable step runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onstartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fass_btnback, "field 'btnback' and method 'onbackClick'");
    target.btnback = Utils.castView(view, R.id.fass_btnback, "field 'btnback'", Button.class);
    backBtnBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbackClick();
      }
    });
    target.tvquestion = Utils.findRequiredViewAsType(source, R.id.fass_tvquestion, "field 'tvquestion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForceAssessmentBottomSheet target = this.target;
    // Throws on a second call, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnstart = null;
    target.btnback = null;
    target.tvquestion = null;

    startBtnBoundView.setOnClickListener(null);
    startBtnBoundView = null;
    backBtnBoundView.setOnClickListener(null);
    backBtnBoundView = null;
  }
}

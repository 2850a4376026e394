/*
 * Connects ParallelAssessmentBottomsheet's annotated fields and click handlers to the views under
 * a given layout root. The constructor looks up each id, casts it to the field's type and stores
 * it on the target. The Next, quick-assessment and play views get debouncing click listeners that
 * call onNext, gotoQuick and onPlay. Those three views are also kept here, so unbind can detach
 * their listeners after nulling every bound field on the target.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;
import com.norbelia.jfh.seekbar.ComboSeekBar;

public class ParallelAssessmentBottomsheet_ViewBinding implements Unbinder {
  private ParallelAssessmentBottomsheet target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view2131296858;

  private View view2131296859;

  private View view2131296866;

  @UiThread
  public ParallelAssessmentBottomsheet_ViewBinding(final ParallelAssessmentBottomsheet target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, when an id is absent or of another type, so the
    // layout must contain every one of these views.
    target.consquestions = Utils.findRequiredViewAsType(source, R.id.pa_consquestions, "field 'consquestions'", ConstraintLayout.class);
    target.tvquestion = Utils.findRequiredViewAsType(source, R.id.pa_tvquestion, "field 'tvquestion'", TextSwitcher.class);
    target.tvpercentage = Utils.findRequiredViewAsType(source, R.id.pa_tvpercentage, "field 'tvpercentage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pa_btnnext, "field 'btnnext' and method 'onNext'");
    target.btnnext = Utils.castView(view, R.id.pa_btnnext, "field 'btnnext'", Button.class);
    view2131296858 = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not run onNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.pa_btnquickassessments, "field 'paBtnquickassessments' and method 'gotoQuick'");
    target.paBtnquickassessments = Utils.castView(view, R.id.pa_btnquickassessments, "field 'paBtnquickassessments'", Button.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoQuick();
      }
    });
    target.paConstraintlayout = Utils.findRequiredViewAsType(source, R.id.pa_constraintlayout, "field 'paConstraintlayout'", ConstraintLayout.class);
    target.flpercentage = Utils.findRequiredViewAsType(source, R.id.pa_flpercentage, "field 'flpercentage'", FrameLayout.class);
    target.tvlow = Utils.findRequiredViewAsType(source, R.id.pa_tvlow, "field 'tvlow'", TextView.class);
    target.tvhigh = Utils.findRequiredViewAsType(source, R.id.pa_tvhigh, "field 'tvhigh'", TextView.class);
    target.tvmiddle = Utils.findRequiredViewAsType(source, R.id.pa_tvmiddle, "field 'tvmiddle'", TextView.class);
    target.comboSeekBar = Utils.findRequiredViewAsType(source, R.id.pa_comboseekbar, "field 'comboSeekBar'", ComboSeekBar.class);
    // The play button has no field; it is looked up only for its click handler.
    view = Utils.findRequiredView(source, R.id.pa_ibplay, "method 'onPlay'");
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay();
      }
    });
  }

  @Override
  public void unbind() {
    ParallelAssessmentBottomsheet target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consquestions = null;
    target.tvquestion = null;
    target.tvpercentage = null;
    target.btnnext = null;
    target.paBtnquickassessments = null;
    target.paConstraintlayout = null;
    target.flpercentage = null;
    target.tvlow = null;
    target.tvhigh = null;
    target.tvmiddle = null;
    target.comboSeekBar = null;

    // Listeners are removed so these views no longer call back into the sheet.
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
  }
}

/*
 * Connects RegularAssessmentsActivity to its layout: the constructor looks up each view by id,
 * stores it in the activity's matching field and attaches click listeners that call the activity's
 * handler methods. The four clickable views are also kept in this object so unbind can detach
 * their listeners. unbind clears every field on the activity and can only be called once per
 * instance.
 */
package com.norbelia.jfh;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.seekbar.ComboSeekBar;

public class RegularAssessmentsActivity_ViewBinding implements Unbinder {
  private RegularAssessmentsActivity target;

  /**
   * Holds the Next button so unbind can remove its click listener.
   */
  private View view7f0902ce;

  private View view7f0902cf;

  private View view7f0902d0;

  private View view7f0902d6;

  public RegularAssessmentsActivity_ViewBinding(RegularAssessmentsActivity target) {
    // Uses the window's decor view as the root, so views are searched anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public RegularAssessmentsActivity_ViewBinding(final RegularAssessmentsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field for that error message.
    target.consquestions = Utils.findRequiredViewAsType(source, R.id.raa_consquestions, "field 'consquestions'", ConstraintLayout.class);
    target.tvquestion = Utils.findRequiredViewAsType(source, R.id.raa_tvquestion, "field 'tvquestion'", TextSwitcher.class);
    target.tvpercentage = Utils.findRequiredViewAsType(source, R.id.raa_tvpercentage, "field 'tvpercentage'", TextView.class);
    // Looked up as a plain view first, so the same instance can be cast into the field and kept
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.raa_btnnext, "field 'btnnext' and method 'onNext'");
    target.btnnext = Utils.castView(view, R.id.raa_btnnext, "field 'btnnext'", Button.class);
    view7f0902ce = view;
    // The debouncing listener drops clicks that arrive right after another one, so a fast double
    // tap calls onNext only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.raa_btnprevious, "field 'btnback' and method 'onPrevious'");
    target.btnback = Utils.castView(view, R.id.raa_btnprevious, "field 'btnback'", Button.class);
    view7f0902cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.raa_btnquickassessments, "field 'btnquickassessment' and method 'gotoAssessmentReview'");
    target.btnquickassessment = Utils.castView(view, R.id.raa_btnquickassessments, "field 'btnquickassessment'", Button.class);
    view7f0902d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAssessmentReview();
      }
    });
    target.flpercentage = Utils.findRequiredViewAsType(source, R.id.raa_flpercentage, "field 'flpercentage'", FrameLayout.class);
    target.comboSeekBar = Utils.findRequiredViewAsType(source, R.id.raa_comboseekbar, "field 'comboSeekBar'", ComboSeekBar.class);
    target.tvlow = Utils.findRequiredViewAsType(source, R.id.raa_tvlow, "field 'tvlow'", TextView.class);
    target.tvmiddle = Utils.findRequiredViewAsType(source, R.id.raa_tvmiddle, "field 'tvmiddle'", TextView.class);
    target.tvhigh = Utils.findRequiredViewAsType(source, R.id.raa_tvhigh, "field 'tvhigh'", TextView.class);
    // The play button has no field; it is only kept to register and later remove the playVideo
    // listener.
    view = Utils.findRequiredView(source, R.id.raa_ibplay, "method 'playVideo'");
    view7f0902d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVideo();
      }
    });
  }

  @Override
  public void unbind() {
    RegularAssessmentsActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consquestions = null;
    target.tvquestion = null;
    target.tvpercentage = null;
    target.btnnext = null;
    target.btnback = null;
    target.btnquickassessment = null;
    target.flpercentage = null;
    target.comboSeekBar = null;
    target.tvlow = null;
    target.tvmiddle = null;
    target.tvhigh = null;

    // Removing the listeners drops the inner classes' references to the activity.
    view7f0902ce.setOnClickListener(null);
    view7f0902ce = null;
    view7f0902cf.setOnClickListener(null);
    view7f0902cf = null;
    view7f0902d0.setOnClickListener(null);
    view7f0902d0 = null;
    view7f0902d6.setOnClickListener(null);
    view7f0902d6 = null;
  }
}

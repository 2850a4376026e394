/*
 * Wires VideoFragment's sixteen view fields to views in a given tree and hooks three buttons to
 * fragment methods: quick assessments to onQuick, assessment to onAssessmentClicked, and play to
 * onPlay. Each clickable view is also stored in its own field, so unbind can remove its listener
 * after the fragment's fields are nulled. The target reference acts as the bound flag:
 * construction sets it, the first unbind clears it, and a second unbind throws.
 */
package com.norbelia.jfh.fragment;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;
import com.norbelia.jfh.views.AnimatingProgressBar;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  /**
   * Same object as target.btnquickassessments, but it survives the nulling in unbind so its click
   * listener can still be cleared.
   */
  private View quickAssessmentsView;

  private View assessmentView;

  private View playView;

  /**
   * target is final so the anonymous listeners below can capture the parameter itself; they stay
   * tied to the fragment until unbind removes them.
   */
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing or the view has another class, so a
    // layout lacking any of these views fails at bind time rather than with a null later.
    target.llprogress = Utils.findRequiredViewAsType(source, R.id.vf_llprogress, "field 'llprogress'", ConstraintLayout.class);
    View view;
    // A view that gets both a field and a listener is looked up once without a type and then cast,
    // so the field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.vf_btnquickassessments, "field 'btnquickassessments' and method 'onQuick'");
    target.btnquickassessments = Utils.castView(view, R.id.vf_btnquickassessments, "field 'btnquickassessments'", Button.class);
    quickAssessmentsView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // fast double tap calls onQuick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onQuick();
      }
    });
    target.fldetails = Utils.findRequiredViewAsType(source, R.id.vf_fldetails, "field 'fldetails'", FrameLayout.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.vf_tvname, "field 'tvname'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.vf_tvtime, "field 'tvtime'", TextView.class);
    target.ivthumb = Utils.findRequiredViewAsType(source, R.id.vf_ivthumb, "field 'ivthumb'", ImageView.class);
    target.tvdebug = Utils.findRequiredViewAsType(source, R.id.vf_tvdebug, "field 'tvdebug'", TextView.class);
    target.tvplace = Utils.findRequiredViewAsType(source, R.id.vf_tvplace, "field 'tvplace'", TextView.class);
    target.ivslide = Utils.findRequiredViewAsType(source, R.id.vf_ivslide, "field 'ivslide'", ImageView.class);
    target.textureView = Utils.findRequiredViewAsType(source, R.id.vf_textureview, "field 'textureView'", TextureView.class);
    // The shared local view is reused for each clickable widget, so each one is copied into its
    // own saved field before the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.vf_btnassessment, "field 'btnassessment' and method 'onAssessmentClicked'");
    target.btnassessment = Utils.castView(view, R.id.vf_btnassessment, "field 'btnassessment'", AppCompatButton.class);
    assessmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAssessmentClicked();
      }
    });
    target.ivloader = Utils.findRequiredViewAsType(source, R.id.vf_ivloader, "field 'ivloader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.vf_ibplay, "field 'ibplay' and method 'onPlay'");
    target.ibplay = Utils.castView(view, R.id.vf_ibplay, "field 'ibplay'", ImageButton.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlay();
      }
    });
    target.ibretry = Utils.findRequiredViewAsType(source, R.id.vf_ibretry, "field 'ibretry'", ImageButton.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.vf_progress, "field 'progress'", ProgressBar.class);
    target.animatingProgressBar = Utils.findRequiredViewAsType(source, R.id.vf_animatedProgressbar, "field 'animatingProgressBar'", AnimatingProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the fragment from holding views of a layout it no longer shows.
    target.llprogress = null;
    target.btnquickassessments = null;
    target.fldetails = null;
    target.tvname = null;
    target.tvtime = null;
    target.ivthumb = null;
    target.tvdebug = null;
    target.tvplace = null;
    target.ivslide = null;
    target.textureView = null;
    target.btnassessment = null;
    target.ivloader = null;
    target.ibplay = null;
    target.ibretry = null;
    target.progress = null;
    target.animatingProgressBar = null;

    // Listeners are cleared through the saved views, because the matching target fields were set
    // to null just above.
    quickAssessmentsView.setOnClickListener(null);
    quickAssessmentsView = null;
    assessmentView.setOnClickListener(null);
    assessmentView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}

/*
 * Wires one review row holder to its row layout. The constructor looks up seven required child
 * views in the inflated row and stores them on the holder. It also gives the play button a
 * debounced click listener that calls the holder's playClip. unbind clears the holder's view
 * fields and detaches that listener, so the row views are no longer held after teardown.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;
import com.norbelia.jfh.seekbar.ComboSeekBar;

public class AssessmentReviewFragment$AssessmentAdapter$Views_ViewBinding implements Unbinder {
  private AssessmentReviewFragment.AssessmentAdapter.Views target;

  /**
   * Keeps the play button view so unbind can later remove the click listener attached to it here.
   */
  private View view2131296356;

  @UiThread
  public AssessmentReviewFragment$AssessmentAdapter$Views_ViewBinding(
      final AssessmentReviewFragment.AssessmentAdapter.Views target, View source) {
    this.target = target;

    View view;
    target.tvcategory = Utils.findRequiredViewAsType(source, R.id.ar_tvcategory, "field 'tvcategory'", TextView.class);
    target.tvquestion = Utils.findRequiredViewAsType(source, R.id.ar_tvquestion, "field 'tvquestion'", TextView.class);
    target.tvcounter = Utils.findRequiredViewAsType(source, R.id.ar_tvcounter, "field 'tvcounter'", TextView.class);
    target.tvlow = Utils.findRequiredViewAsType(source, R.id.ar_tvlow, "field 'tvlow'", TextView.class);
    target.tvhigh = Utils.findRequiredViewAsType(source, R.id.ar_tvhigh, "field 'tvhigh'", TextView.class);
    target.tvmiddle = Utils.findRequiredViewAsType(source, R.id.ar_tvmiddle, "field 'tvmiddle'", TextView.class);
    target.comboSeekBar = Utils.findRequiredViewAsType(source, R.id.ar_comboseekbar, "field 'comboSeekBar'", ComboSeekBar.class);
    // Fetched without a type cast because only its click listener is needed. A missing view makes
    // the lookup throw rather than return null.
    view = Utils.findRequiredView(source, R.id.ar_ibplay, "method 'playClip'");
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playClip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentReviewFragment.AssessmentAdapter.Views target = this.target;
    // A second unbind finds target already null and fails here, so unbind must run at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvcategory = null;
    target.tvquestion = null;
    target.tvcounter = null;
    target.tvlow = null;
    target.tvhigh = null;
    target.tvmiddle = null;
    target.comboSeekBar = null;

    view2131296356.setOnClickListener(null);
    view2131296356 = null;
  }
}

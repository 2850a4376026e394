/*
 * Binds the review fragment's views. It stores the required recycler view and Dream Index button
 * on the fragment, and routes debounced button clicks to calculateDI. unbind may run only once; it
 * clears both fields and removes the click listener.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class AssessmentReviewFragment_ViewBinding implements Unbinder {
  private AssessmentReviewFragment target;

  private View view2131296365;

  @UiThread
  public AssessmentReviewFragment_ViewBinding(final AssessmentReviewFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.arf_recyclerview, "field 'recyclerview'", RecyclerView.class);
    // One lookup serves both the button field and its click method, so the view is fetched once
    // and then cast to Button.
    view = Utils.findRequiredView(source, R.id.arf_btndreamindex, "field 'btndreamindex' and method 'calculateDI'");
    target.btndreamindex = Utils.castView(view, R.id.arf_btndreamindex, "field 'btndreamindex'", Button.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calculateDI();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.btndreamindex = null;

    view2131296365.setOnClickListener(null);
    view2131296365 = null;
  }
}

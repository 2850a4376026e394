/*
 * Connects a FeedbackFragment's annotated fields to the views of its inflated layout and routes
 * the Dream Index button's clicks to calculateDi. The constructor fails if a required view id is
 * missing or has the wrong type. unbind undoes all of this and may run only once.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;
import com.shawnlin.numberpicker.NumberPicker;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same button view.
   */
  private View btndiBoundView;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    // The button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.ff_btndi, "field 'btndi' and method 'calculateDi'");
    target.btndi = Utils.castView(view, R.id.ff_btndi, "field 'btndi'", Button.class);
    btndiBoundView = view;
    // The debouncing listener drops repeat clicks that arrive before its posted re-enable step
    // runs, so one burst of taps calls calculateDi once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calculateDi();
      }
    });
    target.tvfeedback = Utils.findRequiredViewAsType(source, R.id.ff_tvfeedback, "field 'tvfeedback'", TextView.class);
    target.etfeedback = Utils.findRequiredViewAsType(source, R.id.ff_etfeedback, "field 'etfeedback'", EditText.class);
    target.nPicker = Utils.findRequiredViewAsType(source, R.id.ff_number_picker, "field 'nPicker'", com.shawnlin.numberpicker.NumberPicker.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.ff_scrollview, "field 'scrollview'", ScrollView.class);
    target.tvtext = Utils.findRequiredViewAsType(source, R.id.ff_tvtext, "field 'tvtext'", TextView.class);
    target.tvtopic = Utils.findRequiredViewAsType(source, R.id.sarr_tvtopic, "field 'tvtopic'", TextView.class);
    target.tvplace = Utils.findRequiredViewAsType(source, R.id.sarr_tvplace, "field 'tvplace'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.sarr_tvtime, "field 'tvtime'", TextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.sarr_tvname, "field 'tvname'", TextView.class);
    target.ivthumb = Utils.findRequiredViewAsType(source, R.id.sarr_ivthumb, "field 'ivthumb'", ImageView.class);
    target.Pickersa = Utils.findRequiredViewAsType(source, R.id.ff_pickersa, "field 'Pickersa'", NumberPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btndi = null;
    target.tvfeedback = null;
    target.etfeedback = null;
    target.nPicker = null;
    target.scrollview = null;
    target.tvtext = null;
    target.tvtopic = null;
    target.tvplace = null;
    target.tvtime = null;
    target.tvname = null;
    target.ivthumb = null;
    target.Pickersa = null;

    // Clearing the listener drops its reference to the fragment.
    btndiBoundView.setOnClickListener(null);
    btndiBoundView = null;
  }
}

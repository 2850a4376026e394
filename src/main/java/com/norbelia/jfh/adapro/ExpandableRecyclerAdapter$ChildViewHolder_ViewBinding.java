package com.norbelia.jfh.adapro;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;
import com.norbelia.jfh.seekbar.ComboSeekBar;

/**
 * Binds the child holder's views by id and routes taps on the send button to onSend.
 */
public class ExpandableRecyclerAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private ExpandableRecyclerAdapter.ChildViewHolder target;

  private View btnsendView;

  public ExpandableRecyclerAdapter$ChildViewHolder_ViewBinding(
      final ExpandableRecyclerAdapter.ChildViewHolder target, View source) {
    this.target = target;

    View view;
    target.etfeedback = Utils.findRequiredViewAsType(source, R.id.lpsfc_etfeedback, "field 'etfeedback'", EditText.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.lpsfc_tvSkill, "field 'tvSkill'", TextView.class);
    target.comboSeekBar = Utils.findRequiredViewAsType(source, R.id.lpsfc_comboseekbar, "field 'comboSeekBar'", ComboSeekBar.class);
    // The button view is kept so unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.lpsfc_btnsend, "field 'btnsend' and method 'onSend'");
    target.btnsend = Utils.castView(view, R.id.lpsfc_btnsend, "field 'btnsend'", Button.class);
    btnsendView = view;
    // Debouncing drops rapid repeated clicks, so one tap triggers onSend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSend();
      }
    });
  }

  @Override
  public void unbind() {
    ExpandableRecyclerAdapter.ChildViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etfeedback = null;
    target.tvSkill = null;
    target.comboSeekBar = null;
    target.btnsend = null;

    // Clears the listener so the view no longer points back at the holder.
    btnsendView.setOnClickListener(null);
    btnsendView = null;
  }
}

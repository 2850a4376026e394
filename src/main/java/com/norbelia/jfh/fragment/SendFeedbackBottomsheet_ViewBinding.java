/*
 * Wires SendFeedbackBottomsheet's five view fields and its two click handlers to an inflated
 * layout for ButterKnife.bind. The constructor looks up each id, throwing if a view is missing or
 * has the wrong type. It keeps the two button views so unbind can later detach their listeners.
 * unbind may run only once: it nulls the fields, removes the listeners and releases the kept
 * views, and a second call throws IllegalStateException.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;
import com.norbelia.jfh.seekbar.ComboSeekBar;

public class SendFeedbackBottomsheet_ViewBinding implements Unbinder {
  private SendFeedbackBottomsheet target;

  private View btnsendView;

  private View btnplayView;

  @UiThread
  public SendFeedbackBottomsheet_ViewBinding(final SendFeedbackBottomsheet target,
      View source) {
    this.target = target;

    View view;
    target.etfeedback = Utils.findRequiredViewAsType(source, R.id.lpsfc_etfeedback, "field 'etfeedback'", EditText.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.lpsfc_tvSkill, "field 'tvSkill'", TextView.class);
    target.comboSeekBar = Utils.findRequiredViewAsType(source, R.id.lpsfc_comboseekbar, "field 'comboSeekBar'", ComboSeekBar.class);
    // The field and the listener share one lookup, so the description names both in the error
    // thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.lpsfc_btnsend, "field 'btnsend' and method 'onSend'");
    target.btnsend = Utils.castView(view, R.id.lpsfc_btnsend, "field 'btnsend'", Button.class);
    btnsendView = view;
    // DebouncingOnClickListener ignores a repeat click until the main thread has moved past the
    // previous one, so a quick double tap runs onSend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.lpsfc_btnplay, "field 'btnplay' and method 'play'");
    target.btnplay = Utils.castView(view, R.id.lpsfc_btnplay, "field 'btnplay'", ImageButton.class);
    btnplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.play();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendFeedbackBottomsheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etfeedback = null;
    target.tvSkill = null;
    target.comboSeekBar = null;
    target.btnsend = null;
    target.btnplay = null;

    // Listener removal goes through the kept views because the target's button fields were already
    // nulled above.
    btnsendView.setOnClickListener(null);
    btnsendView = null;
    btnplayView.setOnClickListener(null);
    btnplayView = null;
  }
}

/*
 * Connects UniversalErrorFragment's llmain and tverror fields to views in a given tree. Every
 * touch on the ef_llmain layout is routed to the fragment's ontouch method. The layout view is
 * also kept in llmainView, so unbind can detach the touch listener after the target's fields have
 * been nulled.
 */
package com.norbelia.jfh.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class UniversalErrorFragment_ViewBinding implements Unbinder {
  private UniversalErrorFragment target;

  /**
   * Kept apart from target.llmain because unbind nulls that field but still needs the view to
   * remove its listener.
   */
  private View llmainView;

  public UniversalErrorFragment_ViewBinding(UniversalErrorFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ef_llmain, "field 'llmain' and method 'ontouch'");
    target.llmain = Utils.castView(view, R.id.ef_llmain, "field 'llmain'", LinearLayout.class);
    llmainView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        // The fragment's result is returned unchanged: true marks the touch as consumed, and false
        // lets it pass on to other handlers.
        return target.ontouch();
      }
    });
    target.tverror = Utils.findRequiredViewAsType(source, R.id.ef_tverror, "field 'tverror'", TextView.class);
  }

  @Override
  public void unbind() {
    UniversalErrorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llmain = null;
    target.tverror = null;

    // Removing the listener drops the anonymous class, which captures the fragment, from the view.
    llmainView.setOnTouchListener(null);
    llmainView = null;
  }
}

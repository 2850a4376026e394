package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

/**
 * Binds the dream index views and the video row shown with them; the share button click is
 * debounced.
 */
public class DreamIndexFragment_ViewBinding implements Unbinder {
  private DreamIndexFragment target;

  private View sharediView;

  @UiThread
  public DreamIndexFragment_ViewBinding(final DreamIndexFragment target, View source) {
    this.target = target;

    View view;
    target.tvsuggestion = Utils.findRequiredViewAsType(source, R.id.dif_tvsuggestion, "field 'tvsuggestion'", TextView.class);
    target.diftvdi = Utils.findRequiredViewAsType(source, R.id.dif_tvdi, "field 'diftvdi'", TextView.class);
    target.diftvselfass = Utils.findRequiredViewAsType(source, R.id.dif_tvassessment, "field 'diftvselfass'", TextView.class);
    target.difrecyclerview = Utils.findRequiredViewAsType(source, R.id.dif_recyclerview, "field 'difrecyclerview'", RecyclerView.class);
    target.tvinfo = Utils.findRequiredViewAsType(source, R.id.dif_tvinfo, "field 'tvinfo'", TextView.class);
    target.ivthumb = Utils.findRequiredViewAsType(source, R.id.sarr_ivthumb, "field 'ivthumb'", ImageView.class);
    target.tvtopic = Utils.findRequiredViewAsType(source, R.id.sarr_tvtopic, "field 'tvtopic'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.sarr_tvtime, "field 'tvtime'", TextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.sarr_tvname, "field 'tvname'", TextView.class);
    target.tvplace = Utils.findRequiredViewAsType(source, R.id.sarr_tvplace, "field 'tvplace'", TextView.class);
    target.clmain = Utils.findRequiredViewAsType(source, R.id.dif_clmain, "field 'clmain'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.dif_btnsharedi, "field 'difbtnsharedi' and method 'sharedi'");
    target.difbtnsharedi = Utils.castView(view, R.id.dif_btnsharedi, "field 'difbtnsharedi'", AppCompatButton.class);
    sharediView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharedi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvsuggestion = null;
    target.diftvdi = null;
    target.diftvselfass = null;
    target.difbtnsharedi = null;
    target.difrecyclerview = null;
    target.tvinfo = null;
    target.ivthumb = null;
    target.tvtopic = null;
    target.tvtime = null;
    target.tvname = null;
    target.tvplace = null;
    target.clmain = null;

    sharediView.setOnClickListener(null);
    sharediView = null;
  }
}

package com.norbelia.jfh.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

/**
 * Binds the local video list; binding fails if lvf_recyclerview is absent.
 */
public class LocalVideosFragment_ViewBinding implements Unbinder {
  private LocalVideosFragment target;

  @UiThread
  public LocalVideosFragment_ViewBinding(LocalVideosFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lvf_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

/*
 * Binds TagFragment's list view by id and clears it on unbind. Construction fails if the view is
 * missing or is not a RecyclerView, and a second unbind throws.
 */
package com.norbelia.jfh.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

@SuppressWarnings("ALL")
public class TagFragment_ViewBinding implements Unbinder {
  private TagFragment target;

  public TagFragment_ViewBinding(TagFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.tf_recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}

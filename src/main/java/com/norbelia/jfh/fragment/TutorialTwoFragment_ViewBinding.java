/*
 * Sets TutorialTwoFragment's ivtut from the tf_ivtut view in a given view tree and nulls it on
 * unbind. Binding fails right away if that view is absent or is not an ImageView.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class TutorialTwoFragment_ViewBinding implements Unbinder {
  private TutorialTwoFragment target;

  public TutorialTwoFragment_ViewBinding(TutorialTwoFragment target, View source) {
    this.target = target;

    target.ivtut = Utils.findRequiredViewAsType(source, R.id.tf_ivtut, "field 'ivtut'", ImageView.class);
  }

  @Override
  public void unbind() {
    TutorialTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes each binding single-use.
    this.target = null;

    target.ivtut = null;
  }
}

/*
 * Binds TutorialOneFragment's ivtut image view by id and clears it on unbind. A missing view or
 * one that is not an ImageView fails construction, and calling unbind twice throws.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

@SuppressWarnings("ALL")
public class TutorialOneFragment_ViewBinding implements Unbinder {
  private TutorialOneFragment target;

  public TutorialOneFragment_ViewBinding(TutorialOneFragment target, View source) {
    this.target = target;

    target.ivtut = Utils.findRequiredViewAsType(source, R.id.tf_ivtut, "field 'ivtut'", ImageView.class);
  }

  @Override
  public void unbind() {
    TutorialOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivtut = null;
  }
}

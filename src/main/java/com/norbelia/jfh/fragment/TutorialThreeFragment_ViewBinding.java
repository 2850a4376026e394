/*
 * Sets TutorialThreeFragment's ivtut to the tf_ivtut image view found in a given view tree and
 * clears it again on unbind. The target field doubles as the bound flag: the constructor sets it
 * and the first unbind nulls it.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class TutorialThreeFragment_ViewBinding implements Unbinder {
  private TutorialThreeFragment target;

  public TutorialThreeFragment_ViewBinding(TutorialThreeFragment target, View source) {
    this.target = target;

    target.ivtut = Utils.findRequiredViewAsType(source, R.id.tf_ivtut, "field 'ivtut'", ImageView.class);
  }

  @Override
  public void unbind() {
    TutorialThreeFragment target = this.target;
    // A second unbind throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivtut = null;
  }
}

/*
 * Binds the five views of a similar-session row to the row holder's fields and clears them again.
 * The constructor looks up each view by id inside the row's view, and unbind sets each field back
 * to null.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class DreamIndexFragment$SimilarAdapter$RegularRow_ViewBinding implements Unbinder {
  private DreamIndexFragment.SimilarAdapter.RegularRow target;

  public DreamIndexFragment$SimilarAdapter$RegularRow_ViewBinding(
      DreamIndexFragment.SimilarAdapter.RegularRow target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class. The quoted field
    // name is used in that error message.
    target.ivthumb = Utils.findRequiredViewAsType(source, R.id.sarr_ivthumb, "field 'ivthumb'", ImageView.class);
    target.tvtopic = Utils.findRequiredViewAsType(source, R.id.sarr_tvtopic, "field 'tvtopic'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.sarr_tvtime, "field 'tvtime'", TextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.sarr_tvname, "field 'tvname'", TextView.class);
    target.tvplace = Utils.findRequiredViewAsType(source, R.id.sarr_tvplace, "field 'tvplace'", TextView.class);
  }

  @Override
  public void unbind() {
    DreamIndexFragment.SimilarAdapter.RegularRow target = this.target;
    // Bindings can be cleared only once: the target is nulled right after this check, so a second
    // unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivthumb = null;
    target.tvtopic = null;
    target.tvtime = null;
    target.tvname = null;
    target.tvplace = null;
  }
}

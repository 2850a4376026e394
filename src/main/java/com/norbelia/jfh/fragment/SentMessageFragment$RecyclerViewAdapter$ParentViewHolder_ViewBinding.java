/*
 * Binds the seven views of one sent-message row to SentMessageFragment's ParentViewHolder.
 * ButterKnife.bind finds this class by the holder's binary class name, which is why the nested
 * names are joined with $. Each holder gets its own instance. The constructor throws if any id is
 * missing from the row or has another type. unbind clears the fields once and throws
 * IllegalStateException if called again.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class SentMessageFragment$RecyclerViewAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private SentMessageFragment.RecyclerViewAdapter.ParentViewHolder target;

  @UiThread
  public SentMessageFragment$RecyclerViewAdapter$ParentViewHolder_ViewBinding(
      SentMessageFragment.RecyclerViewAdapter.ParentViewHolder target, View source) {
    this.target = target;

    // These ids must all be present in the row layout inflated in onCreateViewHolder.
    target.tvdes = Utils.findRequiredViewAsType(source, R.id.smr_tvdes, "field 'tvdes'", TextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.smr_tvname, "field 'tvname'", TextView.class);
    target.tvorg = Utils.findRequiredViewAsType(source, R.id.smr_tvorg, "field 'tvorg'", TextView.class);
    target.tvseek = Utils.findRequiredViewAsType(source, R.id.smr_tvseek, "field 'tvseek'", TextView.class);
    target.tvtext = Utils.findRequiredViewAsType(source, R.id.smr_tvtext, "field 'tvtext'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.smr_iv, "field 'imageView'", ImageView.class);
    target.ivgesture = Utils.findRequiredViewAsType(source, R.id.smr_ivgesture, "field 'ivgesture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SentMessageFragment.RecyclerViewAdapter.ParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvdes = null;
    target.tvname = null;
    target.tvorg = null;
    target.tvseek = null;
    target.tvtext = null;
    target.imageView = null;
    target.ivgesture = null;
  }
}

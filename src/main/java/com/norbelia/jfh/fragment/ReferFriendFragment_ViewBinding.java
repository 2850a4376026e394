/*
 * Butter Knife view binding for the fragment. The constructor stores the list view in rv and makes
 * the invite button call share through a debouncing listener, which filters rapid repeat taps.
 * unbind clears rv and the button's listener.
 */
package com.norbelia.jfh.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class ReferFriendFragment_ViewBinding implements Unbinder {
  private ReferFriendFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View inviteView;

  @UiThread
  public ReferFriendFragment_ViewBinding(final ReferFriendFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rfl_rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rfl_btninvite, "method 'share'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferFriendFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    // Removing the listener stops later taps from calling share on a fragment whose bindings are
    // gone.
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}

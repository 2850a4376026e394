/*
 * Connects BalanceFragment to its layout. The constructor looks up the category list, details
 * label, purchase button, entry list and balance label by id, stores them on the fragment, and
 * wires the button's click to onPurchasePoints. unbind undoes each of these steps and may run only
 * once.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class BalanceFragment_ViewBinding implements Unbinder {
  private BalanceFragment target;

  private View purchasePointsbtnView;

  public BalanceFragment_ViewBinding(final BalanceFragment target, View source) {
    this.target = target;

    target.llcat = Utils.findRequiredViewAsType(source, R.id.bf_llcat, "field 'llcat'", LinearLayout.class);
    target.tvdetails = Utils.findRequiredViewAsType(source, R.id.bf_tvdescDetails, "field 'tvdetails'", TextView.class);
    View view;
    // The button is first looked up untyped because the same view is kept so unbind can remove its
    // click listener.
    view = Utils.findRequiredView(source, R.id.purchasePointsbtn, "field 'purchasePointsbtn' and method 'onPurchasePoints'");
    target.purchasePointsbtn = Utils.castView(view, R.id.purchasePointsbtn, "field 'purchasePointsbtn'", AppCompatButton.class);
    purchasePointsbtnView = view;
    // The debouncing listener drops clicks that follow the first one too quickly, so a double tap
    // does not start two web views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchasePoints();
      }
    });
    target.recyclerViewDesc = Utils.findRequiredViewAsType(source, R.id.bf_rvdesc, "field 'recyclerViewDesc'", RecyclerView.class);
    target.tvbalance = Utils.findRequiredViewAsType(source, R.id.bf_tvbalance, "field 'tvbalance'", TextView.class);
  }

  @Override
  public void unbind() {
    BalanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llcat = null;
    target.tvdetails = null;
    target.purchasePointsbtn = null;
    target.recyclerViewDesc = null;
    target.tvbalance = null;

    // Removing the listener stops a later click from calling into a fragment whose view fields are
    // already null.
    purchasePointsbtnView.setOnClickListener(null);
    purchasePointsbtnView = null;
  }
}

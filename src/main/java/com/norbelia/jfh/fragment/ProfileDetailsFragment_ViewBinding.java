/*
 * Binds ProfileDetailsFragment's view fields and two click handlers to the views under a given
 * root, then undoes that in unbind. The constructor looks up each id and casts it to the field's
 * type, failing on a missing or mistyped view. The delete button and the fab each get a debouncing
 * listener that ignores rapid repeat taps before calling the fragment's method.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norbelia.jfh.R;

public class ProfileDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ProfileDetailsFragment target;

  /**
   * Holds the delete button so that unbind can remove its click listener.
   */
  private View view7f0900c3;

  /**
   * Holds the fab so that unbind can remove its click listener.
   */
  private View view7f090276;

  public ProfileDetailsFragment_ViewBinding(final ProfileDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.tvname = Utils.findRequiredViewAsType(source, R.id.pdf_tvname, "field 'tvname'", TextView.class);
    target.tvpasscode = Utils.findRequiredViewAsType(source, R.id.pdf_tvpasscode, "field 'tvpasscode'", TextView.class);
    target.tvcity = Utils.findRequiredViewAsType(source, R.id.pdf_tvcity, "field 'tvcity'", TextView.class);
    target.tvbio = Utils.findRequiredViewAsType(source, R.id.pdf_tvbio, "field 'tvbio'", TextView.class);
    target.tvmobileno = Utils.findRequiredViewAsType(source, R.id.pdf_tvmobno, "field 'tvmobileno'", TextView.class);
    target.tvemail = Utils.findRequiredViewAsType(source, R.id.pdf_tvemail, "field 'tvemail'", TextView.class);
    target.tvorganisation = Utils.findRequiredViewAsType(source, R.id.pdf_tvsco, "field 'tvorganisation'", TextView.class);
    target.tvdesignation = Utils.findRequiredViewAsType(source, R.id.pdf_tvcyd, "field 'tvdesignation'", TextView.class);
    target.ivavatar = Utils.findRequiredViewAsType(source, R.id.pdf_ivavatar, "field 'ivavatar'", ImageView.class);
    // A single lookup serves both the field and the listener, so the error text names both.
    view = Utils.findRequiredView(source, R.id.delete_btnprofile, "field 'deletemyaccount' and method 'OnDeleteProfileBtnClicked'");
    target.deletemyaccount = Utils.castView(view, R.id.delete_btnprofile, "field 'deletemyaccount'", Button.class);
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDeleteProfileBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pdf_fab, "field 'fab' and method 'click'");
    target.fab = Utils.castView(view, R.id.pdf_fab, "field 'fab'", FloatingActionButton.class);
    view7f090276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileDetailsFragment target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.tvpasscode = null;
    target.tvcity = null;
    target.tvbio = null;
    target.tvmobileno = null;
    target.tvemail = null;
    target.tvorganisation = null;
    target.tvdesignation = null;
    target.ivavatar = null;
    target.deletemyaccount = null;
    target.fab = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
  }
}

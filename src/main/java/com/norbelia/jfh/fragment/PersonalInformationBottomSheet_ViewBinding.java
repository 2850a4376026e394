/*
 * Connects PersonalInformationBottomSheet to its layout for ButterKnife. The constructor looks up
 * the four input layouts and the submit button in the given view and wires the button to onsubmit.
 * unbind clears those references again.
 */
package com.norbelia.jfh.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.norbelia.jfh.R;

public class PersonalInformationBottomSheet_ViewBinding implements Unbinder {
  private PersonalInformationBottomSheet target;

  /**
   * Submit button kept so unbind can remove its click listener.
   */
  private View view7f090292;

  public PersonalInformationBottomSheet_ViewBinding(final PersonalInformationBottomSheet target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception when the id is absent or the view has another type,
    // rather than leaving the field null.
    target.tilorganisation = Utils.findRequiredViewAsType(source, R.id.pi_tilorganisation, "field 'tilorganisation'", TextInputLayout.class);
    target.tilcity = Utils.findRequiredViewAsType(source, R.id.pi_tilcity, "field 'tilcity'", TextInputLayout.class);
    target.tilname = Utils.findRequiredViewAsType(source, R.id.pi_tilname, "field 'tilname'", TextInputLayout.class);
    target.tildesignation = Utils.findRequiredViewAsType(source, R.id.pi_tildesignation, "field 'tildesignation'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.pi_btnsubmit, "method 'onsubmit'");
    view7f090292 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap calls
    // onsubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onsubmit();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInformationBottomSheet target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilorganisation = null;
    target.tilcity = null;
    target.tilname = null;
    target.tildesignation = null;

    view7f090292.setOnClickListener(null);
    view7f090292 = null;
  }
}

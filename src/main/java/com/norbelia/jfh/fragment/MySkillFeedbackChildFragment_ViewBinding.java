/*
 * Wires MySkillFeedbackChildFragment to its layout. The constructor finds each required view by
 * id, checks its type, stores it in the matching fragment field, and hooks the three gesture rows
 * to onOne, onTwo and onThree. unbind reverses this by nulling the fields and removing the click
 * listeners, and it may run only once per binding. A missing or wrongly typed view makes
 * construction throw.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class MySkillFeedbackChildFragment_ViewBinding implements Unbinder {
  private MySkillFeedbackChildFragment target;

  /**
   * The clickable rows are kept here rather than in the fragment, so unbind can detach their
   * listeners later.
   */
  private View rlOneView;
  private View rlTwoView;
  private View rlThreeView;

  public MySkillFeedbackChildFragment_ViewBinding(final MySkillFeedbackChildFragment target,
      View source) {
    this.target = target;

    // A scratch reference reused for each clickable row found below.
    View view;
    target.ivpic = Utils.findRequiredViewAsType(source, R.id.msfcf_iv, "field 'ivpic'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.msfcf_tvname, "field 'tvname'", TextView.class);
    target.tvusaid = Utils.findRequiredViewAsType(source, R.id.msfcf_tvusaid, "field 'tvusaid'", TextView.class);
    target.tvsaid = Utils.findRequiredViewAsType(source, R.id.msfcf_tvsaid, "field 'tvsaid'", TextView.class);
    target.tvdes = Utils.findRequiredViewAsType(source, R.id.msfcf_tvdes, "field 'tvdes'", TextView.class);
    target.zero = Utils.findRequiredViewAsType(source, R.id.zero, "field 'zero'", TextView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", TextView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", TextView.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", TextView.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", TextView.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.five, "field 'five'", TextView.class);
    target.six = Utils.findRequiredViewAsType(source, R.id.six, "field 'six'", TextView.class);
    target.seven = Utils.findRequiredViewAsType(source, R.id.seven, "field 'seven'", TextView.class);
    target.eight = Utils.findRequiredViewAsType(source, R.id.eight, "field 'eight'", TextView.class);
    target.nine = Utils.findRequiredViewAsType(source, R.id.nine, "field 'nine'", TextView.class);
    target.ten = Utils.findRequiredViewAsType(source, R.id.ten, "field 'ten'", TextView.class);
    target.tvskill = Utils.findRequiredViewAsType(source, R.id.msfcf_tvSkill, "field 'tvskill'", TextView.class);
    target.tvfeedack = Utils.findRequiredViewAsType(source, R.id.msfcf_tvfeedback, "field 'tvfeedack'", TextView.class);
    target.tvone = Utils.findRequiredViewAsType(source, R.id.msfcf_tvone, "field 'tvone'", TextView.class);
    target.tvonepoint = Utils.findRequiredViewAsType(source, R.id.msfcf_tvonepoint, "field 'tvonepoint'", TextView.class);
    target.tvtwo = Utils.findRequiredViewAsType(source, R.id.msfcf_tvtwo, "field 'tvtwo'", TextView.class);
    target.tvtwopoint = Utils.findRequiredViewAsType(source, R.id.msfcf_tvtwopoint, "field 'tvtwopoint'", TextView.class);
    target.tvthree = Utils.findRequiredViewAsType(source, R.id.msfcf_tvthree, "field 'tvthree'", TextView.class);
    target.tvthreepoint = Utils.findRequiredViewAsType(source, R.id.msfcf_tvthreepoint, "field 'tvthreepoint'", TextView.class);
    // Clickable rows are looked up without a type check, since any View can take a click listener.
    view = Utils.findRequiredView(source, R.id.msfcf_rlone, "method 'onOne'");
    rlOneView = view;
    // DebouncingOnClickListener drops a repeated click that arrives right after an accepted one,
    // so a quick double tap on a row does not open two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.msfcf_rltwo, "method 'onTwo'");
    rlTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.msfcf_rlthree, "method 'onThree'");
    rlThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThree();
      }
    });
  }

  @Override
  public void unbind() {
    MySkillFeedbackChildFragment target = this.target;
    // Clearing target before resetting the fields makes a second unbind call fail here, instead of
    // writing into a fragment that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment no longer holds views from a layout that is
    // gone.
    target.ivpic = null;
    target.tvname = null;
    target.tvusaid = null;
    target.tvsaid = null;
    target.tvdes = null;
    target.zero = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.six = null;
    target.seven = null;
    target.eight = null;
    target.nine = null;
    target.ten = null;
    target.tvskill = null;
    target.tvfeedack = null;
    target.tvone = null;
    target.tvonepoint = null;
    target.tvtwo = null;
    target.tvtwopoint = null;
    target.tvthree = null;
    target.tvthreepoint = null;

    // Each listener is removed so the rows stop calling into the fragment after unbind, and then
    // the row reference is dropped.
    rlOneView.setOnClickListener(null);
    rlOneView = null;
    rlTwoView.setOnClickListener(null);
    rlTwoView = null;
    rlThreeView.setOnClickListener(null);
    rlThreeView = null;
  }
}

/*
 * Binds SkillhistoryBottomsheet's views: the constructor looks up every bound field's view by id
 * in the sheet's content view and wires the play button to the fragment's play method. It keeps
 * the button view in btnplayView so that unbind can remove the click listener after it clears the
 * fragment's fields. The constructor is marked to run on the UI thread, and unbind can be called
 * only once.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class SkillhistoryBottomsheet_ViewBinding implements Unbinder {
  private SkillhistoryBottomsheet target;

  private View btnplayView;

  @UiThread
  public SkillhistoryBottomsheet_ViewBinding(final SkillhistoryBottomsheet target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // and the quoted field name appears in the message.
    target.tvselfassessment = Utils.findRequiredViewAsType(source, R.id.shbs_tvselfassessmenbt, "field 'tvselfassessment'", TextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.shbs_tvname, "field 'tvname'", TextView.class);
    target.tvrating = Utils.findRequiredViewAsType(source, R.id.shbs_tvvoterating, "field 'tvrating'", TextView.class);
    target.tvzero = Utils.findRequiredViewAsType(source, R.id.fzero, "field 'tvzero'", TextView.class);
    target.tvone = Utils.findRequiredViewAsType(source, R.id.fone, "field 'tvone'", TextView.class);
    target.tvtwo = Utils.findRequiredViewAsType(source, R.id.ftwo, "field 'tvtwo'", TextView.class);
    target.tvthree = Utils.findRequiredViewAsType(source, R.id.fthree, "field 'tvthree'", TextView.class);
    target.tvfour = Utils.findRequiredViewAsType(source, R.id.ffour, "field 'tvfour'", TextView.class);
    target.tvfive = Utils.findRequiredViewAsType(source, R.id.ffive, "field 'tvfive'", TextView.class);
    target.tvsix = Utils.findRequiredViewAsType(source, R.id.fsix, "field 'tvsix'", TextView.class);
    target.tvseven = Utils.findRequiredViewAsType(source, R.id.fseven, "field 'tvseven'", TextView.class);
    target.tveight = Utils.findRequiredViewAsType(source, R.id.feight, "field 'tveight'", TextView.class);
    target.tvnine = Utils.findRequiredViewAsType(source, R.id.fnine, "field 'tvnine'", TextView.class);
    target.tvten = Utils.findRequiredViewAsType(source, R.id.ften, "field 'tvten'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shbs_rv, "field 'recyclerView'", RecyclerView.class);
    // The button is found once as a plain View and then cast for the field. It is also kept in
    // btnplayView, because it serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.shbs_btnplay, "field 'btnplay' and method 'play'");
    target.btnplay = Utils.castView(view, R.id.shbs_btnplay, "field 'btnplay'", ImageButton.class);
    btnplayView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a fast double
    // tap calls play once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillhistoryBottomsheet target = this.target;
    // A second call finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvselfassessment = null;
    target.tvname = null;
    target.tvrating = null;
    target.tvzero = null;
    target.tvone = null;
    target.tvtwo = null;
    target.tvthree = null;
    target.tvfour = null;
    target.tvfive = null;
    target.tvsix = null;
    target.tvseven = null;
    target.tveight = null;
    target.tvnine = null;
    target.tvten = null;
    target.recyclerView = null;
    target.btnplay = null;

    // Removing the listener drops the click handler's reference to the fragment.
    btnplayView.setOnClickListener(null);
    btnplayView = null;
  }
}

/*
 * Connects Playlistbottomsheet to its layout for ButterKnife. The constructor assigns the list and
 * the index text from the inflated sheet, and unbind clears both and rejects a second call.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class Playlistbottomsheet_ViewBinding implements Unbinder {
  private Playlistbottomsheet target;

  public Playlistbottomsheet_ViewBinding(Playlistbottomsheet target, View source) {
    this.target = target;

    // Required lookups throw instead of leaving a field null, so setupDialog can use tvindex
    // straight after binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.plb_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvindex = Utils.findRequiredViewAsType(source, R.id.plb_tvindex, "field 'tvindex'", TextView.class);
  }

  @Override
  public void unbind() {
    Playlistbottomsheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvindex = null;
  }
}

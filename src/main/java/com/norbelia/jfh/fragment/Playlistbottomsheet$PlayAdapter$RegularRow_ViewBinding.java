/*
 * Connects a playlist row's holder to its layout for ButterKnife. The constructor looks up the
 * name text, play button and time text in the row view, and unbind sets them back to null.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class Playlistbottomsheet$PlayAdapter$RegularRow_ViewBinding implements Unbinder {
  private Playlistbottomsheet.PlayAdapter.RegularRow target;

  public Playlistbottomsheet$PlayAdapter$RegularRow_ViewBinding(
      Playlistbottomsheet.PlayAdapter.RegularRow target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a row layout
    // without any of these ids fails when the holder is built.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.plr_tvname, "field 'tvname'", TextView.class);
    target.ibplay = Utils.findRequiredViewAsType(source, R.id.plr_ibplay, "field 'ibplay'", ImageButton.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.plr_tvtime, "field 'tvtime'", TextView.class);
  }

  @Override
  public void unbind() {
    Playlistbottomsheet.PlayAdapter.RegularRow target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.ibplay = null;
    target.tvtime = null;
  }
}

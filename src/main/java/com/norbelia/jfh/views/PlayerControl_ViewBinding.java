/*
 * Looks up four required child views of a PlayerControl from a source view, stores them in the
 * control's fields, and routes play-button taps to the control's onPlayButtonclick. The binding
 * keeps the target and the play button so that unbind can clear those fields and detach the click
 * listener. unbind may run only once; a second call throws.
 */
package com.norbelia.jfh.views;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class PlayerControl_ViewBinding implements Unbinder {
  private PlayerControl target;

  private View playButtonView;

  /**
   * Passing the control as both target and source means the views are searched inside the
   * control's own hierarchy.
   */
  public PlayerControl_ViewBinding(PlayerControl target) {
    this(target, target);
  }

  public PlayerControl_ViewBinding(final PlayerControl target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.pc_ibplay, "field 'pcIbplay' and method 'onPlayButtonclick'");
    target.pcIbplay = Utils.castView(view, R.id.pc_ibplay, "field 'pcIbplay'", ImageButton.class);
    // Kept so that unbind can remove the listener afterwards.
    playButtonView = view;
    // The debouncing listener drops a second tap that arrives right after the first, so
    // onPlayButtonclick is not called twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayButtonclick();
      }
    });
    target.pcIbpre = Utils.findRequiredViewAsType(source, R.id.pc_ibpre, "field 'pcIbpre'", AppCompatButton.class);
    target.pcIbnext = Utils.findRequiredViewAsType(source, R.id.pc_ibnext, "field 'pcIbnext'", AppCompatButton.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.pc_seekbar, "field 'seekBar'", AppCompatSeekBar.class);
  }

  @Override
  public void unbind() {
    PlayerControl target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pcIbplay = null;
    target.pcIbpre = null;
    target.pcIbnext = null;
    target.seekBar = null;

    // Removing the listener drops the anonymous class's hold on the control.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
  }
}

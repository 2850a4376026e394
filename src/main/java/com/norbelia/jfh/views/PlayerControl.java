/*
 * Overlay of playback controls that adds itself to an anchor ViewGroup when shown and hides itself
 * after a timeout. setAnchorView must run first: it inflates the layout and binds the buttons and
 * seek bar, and without it show does nothing. Each show posts a delayed FADE_OUT message to a
 * handler that calls hide. The play button pauses or resumes through PlayerHandler and swaps its
 * icon to match.
 */
package com.norbelia.jfh.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbelia.jfh.R;
import com.norbelia.jfh.player.PlayerHandler;

import java.lang.ref.WeakReference;

public class PlayerControl extends FrameLayout {
    private static final int FADE_OUT = 1;
    /**
     * Auto-hide delay in milliseconds, used by show().
     */
    private static final int defaulttimeout = 3000;
    PlayerHandler playerHandler;
    @BindView(R.id.pc_ibplay)
    ImageButton pcIbplay;
    @BindView(R.id.pc_ibnext)
    AppCompatButton pcIbnext;
    @BindView(R.id.pc_ibpre)
    AppCompatButton pcIbpre;
    @BindView(R.id.pc_seekbar)
    AppCompatSeekBar seekBar;

    ViewGroup anchorView;
    View rootView;
    boolean isShowing = false;
    Context context;
    /**
     * The handler holds this view only through a weak reference, so a pending fade message does
     * not keep it alive.
     */
    private final Handler messageHandler = new MessageHandler(this);

    public PlayerControl(Context context, PlayerHandler playerhandler) {
        super(context);
        this.context = context;
        this.playerHandler = playerhandler;
    }

    @OnClick(R.id.pc_ibplay)
    public void onPlayButtonclick() {
        // Pausing leaves the controls visible with the play icon; the other branch shows the pause
        // icon and calls hide before resume.
        if (playerHandler.isVideoPlaying()) {
            playerHandler.pause();
            pcIbplay.setImageResource(R.drawable.vector_drawable_ic_play);
        } else {
            pcIbplay.setImageResource(R.drawable.vector_drawable_ic_pause);
            hide();
            playerHandler.resume();
            Log.d("clicked", "or image hide");
        }

    }

    public void setAnchorView(ViewGroup view) {
        this.anchorView = view;
        LayoutParams lparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Clearing first lets a repeated call replace the inflated layout instead of stacking a
        // second copy.
        removeAllViews();
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.playercontrols, null);
        addView(v, lparams);
        // The bound fields exist only after this call; setProgress or a show before binding would
        // hit null fields.
        ButterKnife.bind(this, v);
        final VectorDrawableCompat vectorLeft = VectorDrawableCompat.create(getResources(), R.drawable.vector_drawable_left, pcIbpre.getContext().getTheme());
        pcIbpre.setCompoundDrawablesRelativeWithIntrinsicBounds(vectorLeft, null, null, null);
        final VectorDrawableCompat vectorRight = VectorDrawableCompat.create(getResources(), R.drawable.vector_drawable_right, pcIbnext.getContext().getTheme());
        pcIbnext.setCompoundDrawablesRelativeWithIntrinsicBounds(vectorRight, null, null, null);
    }

    public void show() {
        show(defaulttimeout);
    }

    public void show(int timeout) {
        // isShowing stops the view from being added to the anchor twice, which would fail because
        // it would already have a parent.
        if (!isShowing && anchorView != null) {
            LayoutParams flayoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            anchorView.addView(PlayerControl.this, flayoutparams);
            isShowing = true;
            updateIconStatus();
        }
        final Message msg = messageHandler.obtainMessage(FADE_OUT);
        // A timeout of 0 keeps the controls up with no auto-hide. Any other value drops the
        // pending fade and starts a new one: show() at 0 ms and again at 2000 ms hides at 5000 ms.
        if (timeout != 0) {
            messageHandler.removeMessages(FADE_OUT);
            messageHandler.sendMessageDelayed(msg, timeout);
        }
    }

    private void updateIconStatus() {
        if (playerHandler.isVideoPlaying()) {
            pcIbplay.setImageResource(R.drawable.vector_drawable_ic_pause);
        } else {
            pcIbplay.setImageResource(R.drawable.vector_drawable_ic_play);
        }
    }

    public boolean getStatus() {
        return isShowing;
    }

    private static class MessageHandler extends Handler {
        private final WeakReference<PlayerControl> view;

        MessageHandler(PlayerControl view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerControl view = this.view.get();
            // If the view has already been collected, the message is ignored.
            if (view == null || view.playerHandler == null) {
                return;
            }
            if (msg.what == FADE_OUT) {
                view.hide();
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the overlay is consumed and restarts the hide countdown.
        show();
        return true;
    }

    public void hide() {
        if (anchorView == null) {
            return;
        }
        // While the video is paused the controls stay on screen and isShowing stays true.
        if (playerHandler.isVideoPlaying()) {
            try {
                anchorView.removeView(this);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            isShowing = false;
        }
    }

    public void setProgress(int i) {
        seekBar.setProgress(i);
    }
}

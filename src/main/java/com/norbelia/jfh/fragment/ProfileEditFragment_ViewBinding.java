/*
 * Wires ProfileEditFragment to its inflated layout: each annotated field is set from the view with
 * the matching id, and clicks on the passcode text, avatar and floating button call
 * changePasscode, changeImage and Submit. The constructor fails with an exception if a required
 * view is missing or has the wrong type, using the description string in the message. The three
 * clickable views are kept so that unbind can remove their listeners. unbind clears everything
 * once, and a second call throws.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.norbelia.jfh.R;

public class ProfileEditFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    private ProfileEditFragment target;

    /**
     * Clickable views held only so that unbind can detach their listeners.
     */
    private View view7f09028b;
    private View view7f090282;
    private View view7f090281;

    @UiThread
    public ProfileEditFragment_ViewBinding(final ProfileEditFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the error raised when the id is
        // not found.
        view = Utils.findRequiredView(source, R.id.pef_tvpasscode, "field 'tvpasscode' and method 'changePasscode'");
        target.tvpasscode = Utils.castView(view, R.id.pef_tvpasscode, "field 'tvpasscode'", AppCompatTextView.class);
        view7f09028b = view;
        // The debouncing listener drops rapid repeat clicks before they call changePasscode.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePasscode();
            }
        });
        target.tilbio = Utils.findRequiredViewAsType(source, R.id.pef_tilbio, "field 'tilbio'", TextInputLayout.class);
        target.tilcity = Utils.findRequiredViewAsType(source, R.id.pef_tilcity, "field 'tilcity'", TextInputLayout.class);
        target.tilemail = Utils.findRequiredViewAsType(source, R.id.pef_tilemail, "field 'tilemail'", TextInputLayout.class);
        // The layout id pef_tilc_y_o is bound to the field named tilc_y_d.
        target.tilc_y_d = Utils.findRequiredViewAsType(source, R.id.pef_tilc_y_o, "field 'tilc_y_d'", TextInputLayout.class);
        target.tils_c_o = Utils.findRequiredViewAsType(source, R.id.pef_tils_c_o, "field 'tils_c_o'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.pef_ivavatar, "field 'ivavatar' and method 'changeImage'");
        target.ivavatar = Utils.castView(view, R.id.pef_ivavatar, "field 'ivavatar'", ImageView.class);
        view7f090282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeImage();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pef_progress, "field 'progressBar'", ProgressBar.class);
        // The floating button starts Submit, which runs validate before anything else happens.
        view = Utils.findRequiredView(source, R.id.pef_fab, "field 'btnfab' and method 'Submit'");
        target.btnfab = Utils.castView(view, R.id.pef_fab, "field 'btnfab'", FloatingActionButton.class);
        view7f090281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Submit();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileEditFragment target = this.target;
        // Guards against a second unbind, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvpasscode = null;
        target.tilbio = null;
        target.tilcity = null;
        target.tilemail = null;
        target.tilc_y_d = null;
        target.tils_c_o = null;
        target.ivavatar = null;
        target.progressBar = null;
        target.btnfab = null;

        // Each listener captures target, so removing the listeners stops the views from holding
        // the fragment.
        view7f09028b.setOnClickListener(null);
        view7f09028b = null;
        view7f090282.setOnClickListener(null);
        view7f090282 = null;
        view7f090281.setOnClickListener(null);
        view7f090281 = null;
    }
}

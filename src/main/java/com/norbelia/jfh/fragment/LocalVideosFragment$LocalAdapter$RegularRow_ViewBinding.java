/*
 * Connects a RegularRow holder to the views of its row layout, and is reached when
 * ButterKnife.bind runs in the RegularRow constructor. The constructor looks up each required view
 * by id, casts it to the field's type and stores it in the holder. It also hooks the delete button
 * to the holder's onDelete. unbind later undoes all of this.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class LocalVideosFragment$LocalAdapter$RegularRow_ViewBinding implements Unbinder {

    private LocalVideosFragment.LocalAdapter.RegularRow target;
    private View ibDeleteView;

    @UiThread
    public LocalVideosFragment$LocalAdapter$RegularRow_ViewBinding(final LocalVideosFragment.LocalAdapter.RegularRow target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the inflated row, and the error message
        // names the field.
        target.ivthumb = Utils.findRequiredViewAsType(source, R.id.sarr_ivthumb, "field 'ivthumb'", ImageView.class);
        target.tvtopic = Utils.findRequiredViewAsType(source, R.id.sarr_tvtopic, "field 'tvtopic'", TextView.class);
        target.tvname = Utils.findRequiredViewAsType(source, R.id.sarr_tvname, "field 'tvname'", TextView.class);
        target.tvtime = Utils.findRequiredViewAsType(source, R.id.sarr_tvtime, "field 'tvtime'", TextView.class);
        target.tvplace = Utils.findRequiredViewAsType(source, R.id.sarr_tvplace, "field 'tvplace'", TextView.class);
        target.tvsize = Utils.findRequiredViewAsType(source, R.id.lvr_tvsize, "field 'tvsize'", TextView.class);
        // The delete view is kept in a field only so unbind can detach its listener.
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession.
        ibDeleteView = Utils.findRequiredView(source, R.id.lvr_ibdelete, "method 'onDelete'");
        ibDeleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelete();
            }
        });
    }

    @Override
    public void unbind() {
        LocalVideosFragment.LocalAdapter.RegularRow target=this.target;
        // A second unbind throws. Clearing target first marks the binding as spent before the
        // views and the listener are released.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

        target.ivthumb = null;
        target.tvtopic = null;
        target.tvname = null;
        target.tvtime = null;
        target.tvplace = null;
        target.tvsize = null;

        ibDeleteView.setOnClickListener(null);
        ibDeleteView=null;
    }
}

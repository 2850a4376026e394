/*
 * Binds a tag row's text view and routes its clicks to the row's onTagClick through a debouncing
 * listener, which drops rapid repeated clicks. The view is kept so unbind can remove the listener
 * as well as clear the field.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

@SuppressWarnings("ALL")
public class TagFragment$TagAdapter$TagRow_ViewBinding implements Unbinder {
  private TagFragment.TagAdapter.TagRow target;

  private View tagView;

  public TagFragment$TagAdapter$TagRow_ViewBinding(final TagFragment.TagAdapter.TagRow target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the failure message names both
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.tr_tvtags, "field 'tvtag' and method 'onTagClick'");
    target.tvtag = Utils.castView(view, R.id.tr_tvtags, "field 'tvtag'", TextView.class);
    tagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagClick();
      }
    });
  }

  @Override
  public void unbind() {
    TagFragment.TagAdapter.TagRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtag = null;

    tagView.setOnClickListener(null);
    tagView = null;
  }
}

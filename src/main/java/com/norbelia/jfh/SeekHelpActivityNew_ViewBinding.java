/*
 * Connects SeekHelpActivityNew to its layout. Each of the four image views is looked up in the
 * source view, stored in the activity's field, and given a debounced click listener that calls the
 * matching activity method. The views are also kept here so unbind can detach their listeners.
 * After unbind, this binding cannot be used again.
 */
package com.norbelia.jfh;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SeekHelpActivityNew_ViewBinding implements Unbinder {
  private SeekHelpActivityNew target;

  private View view2131296612;

  private View view2131296613;

  private View view2131296614;

  private View view2131296615;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public SeekHelpActivityNew_ViewBinding(SeekHelpActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeekHelpActivityNew_ViewBinding(final SeekHelpActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.imageView1, "field 'imageView1' and method 'oncareer_help'");
    target.imageView1 = Utils.castView(view, R.id.imageView1, "field 'imageView1'", ImageView.class);
    // Kept only so that unbind can remove the listener later.
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncareer_help();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView2, "field 'imageView2' and method 'oncareer_discuss'");
    target.imageView2 = Utils.castView(view, R.id.imageView2, "field 'imageView2'", ImageView.class);
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncareer_discuss();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView3, "field 'imageView3' and method 'oncareer_meet'");
    target.imageView3 = Utils.castView(view, R.id.imageView3, "field 'imageView3'", ImageView.class);
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncareer_meet();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView4, "field 'imageView4' and method 'oncareer_plan'");
    target.imageView4 = Utils.castView(view, R.id.imageView4, "field 'imageView4'", ImageView.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncareer_plan();
      }
    });
  }

  @Override
  public void unbind() {
    SeekHelpActivityNew target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;

    // Clearing the listeners means the views no longer reference the activity through the click
    // callbacks.
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
  }
}

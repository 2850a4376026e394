/*
 * Binds SeekHelpWebViewActivity's WebView and progress bar by id, failing if either is missing or
 * has the wrong type. No click listeners are set, so unbind only nulls the two fields, and a
 * second unbind throws.
 */
package com.norbelia.jfh;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SeekHelpWebViewActivity_ViewBinding implements Unbinder {
  private SeekHelpWebViewActivity target;

  /**
   * Searches from the window decor view, so setContentView must have run.
   */
  public SeekHelpWebViewActivity_ViewBinding(SeekHelpWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeekHelpWebViewActivity_ViewBinding(SeekHelpWebViewActivity target, View source) {
    this.target = target;

    target.norbelia_webview = Utils.findRequiredViewAsType(source, R.id.norbelia_webview, "field 'norbelia_webview'", WebView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SeekHelpWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.norbelia_webview = null;
    target.progressBar1 = null;
  }
}

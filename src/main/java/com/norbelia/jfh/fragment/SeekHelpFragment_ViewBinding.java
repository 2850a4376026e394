/*
 * Connects SeekHelpFragment's two view fields to an inflated layout; ButterKnife.bind finds this
 * class by the fragment's class name. The constructor fills both fields and throws if either id is
 * missing or has the wrong type. unbind nulls the fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.norbelia.jfh.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbelia.jfh.R;

public class SeekHelpFragment_ViewBinding implements Unbinder {
  private SeekHelpFragment target;

  public SeekHelpFragment_ViewBinding(SeekHelpFragment target, View source) {
    this.target = target;

    target.norbelia_webview = Utils.findRequiredViewAsType(source, R.id.norbelia_webview, "field 'norbelia_webview'", WebView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SeekHelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.norbelia_webview = null;
    target.progressBar1 = null;
  }
}

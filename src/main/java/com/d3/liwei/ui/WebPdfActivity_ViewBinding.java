/*
 * Binds the top bar, PDF view and share text view of WebPdfActivity to its fields, and nulls them
 * again on unbind. The one-argument constructor looks views up in the window's decor view;
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.d3.liwei.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.TopBar;
import com.github.barteksc.pdfviewer.PDFView;

public class WebPdfActivity_ViewBinding implements Unbinder {
  private WebPdfActivity target;

  public WebPdfActivity_ViewBinding(WebPdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebPdfActivity_ViewBinding(WebPdfActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
  }

  @Override
  public void unbind() {
    WebPdfActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.pdfView = null;
    target.tv_share = null;
  }
}

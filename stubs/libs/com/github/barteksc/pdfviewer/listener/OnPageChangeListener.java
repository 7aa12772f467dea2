/*
 * Stand-in for android-pdf-viewer's OnPageChangeListener (com.github.barteksc.pdfviewer), for
 * the document screen's use of PDFView.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}

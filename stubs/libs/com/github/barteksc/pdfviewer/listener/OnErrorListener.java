/*
 * Stand-in for android-pdf-viewer's OnErrorListener (com.github.barteksc.pdfviewer), for the
 * document screen's use of PDFView.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}

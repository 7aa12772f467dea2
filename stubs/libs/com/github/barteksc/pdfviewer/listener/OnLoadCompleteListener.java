/*
 * Stand-in for android-pdf-viewer's OnLoadCompleteListener (com.github.barteksc.pdfviewer), for
 * the document screen's use of PDFView.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}

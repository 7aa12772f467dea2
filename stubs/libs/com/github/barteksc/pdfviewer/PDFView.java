/*
 * Stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer; its renderer is
 * native). A plain FrameLayout that renders nothing: fromFile(..)...load() reads the file and
 * counts its pages, or reports the error to onError's listener (ui/WebPdfActivity's calls).
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends FrameLayout {

    /** A page object of the document ("/Type /Pages" is the page tree, not a page). */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private int mPageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return mPageCount;
    }

    private static int countPages(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("Not a PDF file: " + file);
        }
        int pages = 0;
        Matcher matcher = PAGE.matcher(text);
        while (matcher.find()) {
            pages++;
        }
        return pages;
    }

    public class Configurator {

        private final File file;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            // The page is ignored; the library opens the document at it.
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            // Ignored; in the library this turns page swiping on or off.
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            // Runs at once on the calling thread, where the library decodes in the background and
            // calls its listeners later.
            try {
                mPageCount = countPages(file);
            } catch (IOException e) {
                mPageCount = 0;
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
            }
        }
    }
}

// Stand-in for the PDF viewer library, which is not served here and is a renderer: instead of
// drawing the pages it shows the file's name and page as text.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

public class PDFView extends TextView {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File file;
        private int defaultPage;

        Configurator(File file) {
            this.file = file;
        }

        /** The page shown first, from 0. */
        public Configurator a(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator b(boolean enabled) {
            return this;
        }

        /** The scroll handle: the text has nothing to scroll. */
        public Configurator a(com.github.barteksc.pdfviewer.c.a_2 scrollHandle) {
            return this;
        }

        public Configurator a(boolean enabled) {
            return this;
        }

        /** Opens the file and shows it. */
        public void a() {
            setText(file.canRead() ? file.getName() + ", page " + (defaultPage + 1)
                    : "Cannot open " + file.getName());
        }
    }
}

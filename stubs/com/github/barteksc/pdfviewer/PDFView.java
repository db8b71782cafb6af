// Stand-in for the PDF viewer library, which is not served here and is a renderer: instead of
// drawing the pages it shows the file's name and page as text.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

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

        /** From 0. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /**
         * The flag is ignored here; the library draws annotations when it is true.
         */
        public Configurator enableAnnotationRendering(boolean enabled) {
            return this;
        }

        /** The text has nothing to scroll. */
        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        /**
         * Ignored too; the library turns swipe paging on or off.
         */
        public Configurator enableSwipe(boolean enabled) {
            return this;
        }

        /** Opens the file and shows it. */
        public void load() {
            setText(file.canRead() ? file.getName() + ", page " + (defaultPage + 1)
                    : "Cannot open " + file.getName());
        }
    }
}

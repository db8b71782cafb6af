// Stand-in for the PDF viewer library's scroll handle (see PDFView): nothing to scroll.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    /**
     * The context is dropped; the library's handle is a view.
     */
    public DefaultScrollHandle(Context context) {
    }
}

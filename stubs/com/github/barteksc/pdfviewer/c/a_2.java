// Stand-in for the PDF viewer library's scroll handle (see PDFView): nothing to scroll.
package com.github.barteksc.pdfviewer.c;

import android.content.Context;

public class a_2 {

    public a_2(Context context) {
    }
}

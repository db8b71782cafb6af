/*
 * Displays one downloaded PDF, named by the "fileName" extra, from the NCTB folder on external
 * storage, the folder BookListActivity downloads into.
 */
package razon.nctballprimarybooksfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;

import razon.nctballprimarybooksfree.R;

public class PdfActivity extends AdActivity {

    PDFView pdfView;
    /**
     * Zero-based page index, so 0 opens the book at its first page.
     */
    Integer pageNumber = 0;
    String fileName;
    /**
     * Must match BookListActivity's downloadFolder, or downloaded books are not found here.
     */
    public String folderName = "NCTB";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pdf);
        Intent i = getIntent();
        fileName = i.getStringExtra("fileName");
        File pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName + "/" + fileName);
        pdfView=findViewById(R.id.pdfView);
        pdfView.fromFile(pdfFile)
                .defaultPage(pageNumber)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .enableSwipe(true)
                .load();

    }


}

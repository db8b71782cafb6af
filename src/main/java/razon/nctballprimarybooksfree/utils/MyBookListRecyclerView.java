/*
 * Adds nothing to MyRecyclerView. Its only constructor is the attribute-set one, which layout
 * inflation calls, so the view is created from XML.
 */
package razon.nctballprimarybooksfree.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The book list (layout fragment_book_list).
 */
public class MyBookListRecyclerView extends MyRecyclerView {

    public MyBookListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A RecyclerView with no added behaviour. Its only constructor takes the AttributeSet, the form
 * layout inflation uses to build it from XML.
 */
package razon.nctballprimarybooksfree.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The class menu's list (layout fragment_home).
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

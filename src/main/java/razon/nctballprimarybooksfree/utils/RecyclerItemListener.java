/*
 * Callbacks for a tap or a long press on a list child, each given the view and its adapter
 * position.
 */
package razon.nctballprimarybooksfree.utils;

import android.view.View;

public interface RecyclerItemListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}

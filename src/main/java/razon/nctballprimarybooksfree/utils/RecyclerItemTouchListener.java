/*
 * Feeds touches that reach a RecyclerView through a GestureDetector and reports taps and long
 * presses on the row under the finger to a RecyclerItemListener. Taps are found in
 * onInterceptTouchEvent when the detector reports a finished single tap. Long presses arrive from
 * the detector's own callback. Touches are never intercepted, so the list still scrolls normally.
 */
package razon.nctballprimarybooksfree.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands a tap or a long press on a child of the list to the listener, with the child's position.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerItemListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final RecyclerItemListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true for the up event of
                // a tap. That is how onInterceptTouchEvent tells a tap apart from other events.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The child is looked up again at the press point, so a press on empty space
                // between rows reports nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // getChildAdapterPosition gives RecyclerView.NO_POSITION when the child has no
                    // adapter position, for example while it is being removed.
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Because && short-circuits, the detector only sees events that land on a child; events on
        // empty space never reach it.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false leaves the whole gesture to the RecyclerView and its children, so
        // scrolling and the rows' own touch handling still work.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

/*
 * Gesture callbacks for the other-apps RecyclerView. Returning true from onSingleTapUp lets the
 * owning GestureDetector report a tap, which RecyclerTouchListener turns into an item click. A
 * long press finds the row under the finger and passes it to the listener's onItemLongClick.
 */
package app.media;

import welvirex.nailpolish.OtherApps;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class LongPressListener extends GestureDetector.SimpleOnGestureListener {
    public final OtherApps.AppClickListener listener;
    public final RecyclerView recyclerView;

    public LongPressListener(RecyclerTouchListener touchRef, RecyclerView view, OtherApps.AppClickListener listenerRef){
        recyclerView=view;
        listener=listenerRef;
    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
    @Override
    public void onLongPress(MotionEvent e) {
        // This is null when the press is not over any row, for example in a gap between items.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null) {

            // The cast on the next line requires the listener to be an OtherAppsClickListener; any
            // other AppClickListener type throws ClassCastException.
            int position = recyclerView.getChildAdapterPosition(child);
            ((OtherAppsClickListener) listener).onItemLongClick(child, position);
        }
    }
}

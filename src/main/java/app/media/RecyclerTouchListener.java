/*
 * Turns touches on the other-apps RecyclerView into item clicks. Each intercepted event goes to a
 * GestureDetector whose LongPressListener handles long presses itself. When the detector returns
 * true for an event, here a completed single tap, the row under the touch gets onItemClick.
 * Interception always returns false, so RecyclerView keeps handling scrolling and child touches.
 */
package app.media;

import welvirex.nailpolish.OtherApps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{

    public GestureDetector detector;
    public OtherApps.AppClickListener listener;
    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final OtherApps.AppClickListener clickListenerRef) {
        listener=clickListenerRef;
        detector = new GestureDetector(context, new LongPressListener(this,recyclerView,clickListenerRef));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector runs only when a row is under the touch and a listener is set, so touches
        // over empty space never reach it.
        if (child != null && listener != null && detector.onTouchEvent(e)) {

                // As in LongPressListener, the cast below needs the listener to be an
                // OtherAppsClickListener.
                int position = rv.getChildAdapterPosition(child);
                ((OtherAppsClickListener) listener).onItemClick(child, position);
        }
        // Returning false means this listener only watches the gesture and never takes it over, so
        // RecyclerView does not call onTouchEvent below.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}

/*
 * Sorts flings on a view into four swipe directions and calls the matching hook. onTouch passes
 * every event to a GestureDetector driven by the inner SwipeGestureListener, which compares where
 * the fling started and ended. The larger of the horizontal and vertical distances picks the axis,
 * and both the distance and the speed on that axis must exceed 100. Subclasses such as
 * ItemNavigator override the hooks. The base versions throw, and onFling catches and logs that.
 */
package app.media;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

    public final GestureDetector detector;

    public SwipeTouchListener(Context context) {
        detector = new GestureDetector(context, new SwipeGestureListener());
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result lets it consume the gesture.
        return detector.onTouchEvent(event);
    }

    // The swipe callbacks are meant to be overridden by subclasses.
    public void onSwipeRight() {
        throw null;
    }

    public void onSwipeLeft() {
        throw null;
    }

    public void onSwipeUp() {
        throw null;
    }

    public void onSwipeDown() {
        throw null;
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Minimum travel along the chosen axis, in pixels.
         */
        private static final int SWIPE_DISTANCE_THRESHOLD = 100;
        /**
         * Minimum fling speed along the chosen axis, in pixels per second.
         */
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            // Without true here the detector would not receive the rest of the gesture, and
            // onFling would never fire.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                // For example, a fling from (0,0) to (150,40) at velocityX 300 gives diffX 150,
                // which beats diffY 40, and both distance and speed exceed 100, so onSwipeRight
                // fires.
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The test is strictly greater, so when both distances are equal the vertical
                // branch is checked.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                    result = true;
                }
            } catch (Exception exception) {
                // An exception thrown by a hook, such as one of the base versions, ends up here;
                // result is still false, so the fling is reported as not handled.
                exception.printStackTrace();
            }

            return result;
        }
    }
}

package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws one child drawable in its own bounds; the child's invalidation and scheduling act on this
 * drawable through a DrawableCallbackWrapper.
 */
public class TargetDrawable extends Drawable {
    /**
     * Always non-null; the constructor calls setCallback on it at once.
     */
    public final Drawable child;

    public TargetDrawable(Drawable child) {
        this.child = child;
        // The child reports invalidation and scheduling through the wrapper, so whoever holds this
        // drawable sees this drawable as the one to redraw or schedule.
        child.setCallback(new DrawableCallbackWrapper(this));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // draw() does not translate, so the child must carry these exact bounds.
        child.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        child.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        child.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        child.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return child.getOpacity();
    }
}

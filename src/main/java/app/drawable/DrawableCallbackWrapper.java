/*
 * Forwards every Drawable.Callback event to the target drawable, so invalidation and animation
 * scheduling requested by a wrapped drawable act on the target. The who argument is ignored in all
 * three methods, whichever drawable raises the event.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCallbackWrapper implements Drawable.Callback 
{
	public final TargetDrawable target;

    public DrawableCallbackWrapper(TargetDrawable target) 
    {
		this.target = target;
    }
    
    @Override
    public void invalidateDrawable(Drawable who) 
    {
            target.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) 
    {
            target.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) 
    {
            target.unscheduleSelf(what);
    }
}

package app.media;

import android.util.Log;

/**
 * Increments the details screen's timer tick count and logs it; must run on the UI thread.
 */
public class TimerTickRunnable implements Runnable {
    public final DetailsTimerTask owner;

    public TimerTickRunnable(DetailsTimerTask ownerInstance){
        owner = ownerInstance;
    }

    public void run() {
        owner.details.timerTicks++;
        Log.i("DEBUGTAG",owner.details.timerTicks+"");
    }
}

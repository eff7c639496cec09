/*
 * Waits 1.5 seconds on its own thread, then posts SplashRevealRunnable to the activity's UI
 * thread.
 */
package app.media;

import welvirex.nailpolish.MainActivity;

public class SplashDelayThread extends Thread {
    public final MainActivity activity;
    public SplashDelayThread(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        try {
            // An interrupt only ends the wait early.
            sleep(1500);
        } catch (InterruptedException iex) {
        }
        this.activity.runOnUiThread(new SplashRevealRunnable(this));
    }
}

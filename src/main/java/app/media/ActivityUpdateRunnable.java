/*
 * Wraps a MainActivity so that running this Runnable calls MainActivity.initAdsFor on it.
 */
package app.media;

import welvirex.nailpolish.MainActivity;

public class ActivityUpdateRunnable implements Runnable {
    public final MainActivity activity;
    public ActivityUpdateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        MainActivity.initAdsFor(this.activity);
    }
}

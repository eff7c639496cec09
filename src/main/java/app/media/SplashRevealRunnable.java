package app.media;

import welvirex.nailpolish.MainActivity;

import android.view.View;

public class SplashRevealRunnable implements Runnable {
    public final SplashDelayThread thread;
    public SplashRevealRunnable(SplashDelayThread delayThread) {
        this.thread = delayThread;
    }

    public void run() {
        // Runs on the UI thread, where view visibility may be changed.
        MainActivity.getAdBanner(this.thread.activity).setVisibility(View.VISIBLE);
    }
}

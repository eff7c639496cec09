package app.media;

import welvirex.nailpolish.MainActivity;

public class SplashRevealRunnable implements Runnable {
    public final SplashDelayThread thread;
    public SplashRevealRunnable(SplashDelayThread delayThread) {
        this.thread = delayThread;
    }

    public void run() {
        // Runs on the UI thread, where view visibility may be changed; 0 makes the view visible.
        MainActivity.getAdBanner(this.thread.activity).setVisibility(0);
    }
}

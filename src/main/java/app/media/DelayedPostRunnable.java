/*
 * When run, schedules the wrapped runnable on the given Handler 2500 ms later instead of running
 * it directly.
 */
package app.media;

import welvirex.nailpolish.ItemList;

import android.os.Handler;

public class DelayedPostRunnable implements Runnable {
    public final Handler handler;
    public final Runnable runnable;

    public DelayedPostRunnable(ItemList listRef,Handler handlerRef,Runnable runnableRef){
        handler=handlerRef;
        runnable=runnableRef;
    }
    public void run() {
        // postDelayed returns at once, and the 2500 ms count starts from this call.
        handler.postDelayed(runnable, 2500);
    }
}

/*
 * Timer task that runs on a java.util.Timer thread and, on each tick, posts a TimerTickRunnable to
 * the details activity's UI thread, where the tick count changes.
 */
package app.media;

import welvirex.nailpolish.ItemDeatils;

import java.util.TimerTask;

public class DetailsTimerTask extends TimerTask {
    public final ItemDeatils details;

    public DetailsTimerTask(ItemDeatils detailRef){
        details=detailRef;
    }

    public void run(){
        ItemDeatils.getActivity(details).runOnUiThread(new TimerTickRunnable(this));
    }
}

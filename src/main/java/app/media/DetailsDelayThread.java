/*
 * Background thread that sleeps 1.5 seconds and then posts a DetailsShowRunnable to the
 * ItemDeatils activity's UI thread, so the ad banner appears after a delay.
 */
package app.media;

import welvirex.nailpolish.ItemDeatils;

public class DetailsDelayThread extends Thread{
    public final ItemDeatils details;

    public DetailsDelayThread(ItemDeatils detailsRef){
        details=detailsRef;
    }

    public void run(){
        try {
            // An interruption only shortens the wait; the banner is shown either way.
            Thread.sleep(1500);
        }
        catch(InterruptedException ex){

        }
        details.runOnUiThread(new DetailsShowRunnable(this));
    }

}

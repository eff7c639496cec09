/*
 * Turns horizontal swipes on the details screen into movement through details.items. A left swipe
 * shows the next item and a right swipe shows the previous one, and the shared current index in
 * ItemDeatils is updated only after the item is shown. Each horizontal swipe, including one at
 * either end, also moves a load counter; the swipe that finds the counter at 10 shows a StartApp
 * ad and resets it to 0. Vertical swipes do nothing.
 */
package app.media;

import welvirex.nailpolish.ItemDeatils;
import welvirex.nailpolish.R;

import android.content.Context;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class ItemNavigator extends SwipeTouchListener{

    public final ItemDeatils details;

    public ItemNavigator(ItemDeatils detailsRef, Context context){
        super(context);
        details=detailsRef;
    }
    public void onSwipeLeft() {
        // The counter runs from 0 to 10. Ten swipes raise it, and the eleventh shows the ad
        // instead of counting.
        if(ItemDeatils.getLoadCounter(details)==10){
            StartAppAd.showAd(ItemDeatils.getActivity(details));
            ItemDeatils.setLoadCounter(details,0);
        }
        else ItemDeatils.incrementLoadCounter(details);


        int size=details.items.size();
        int nextIndex=ItemDeatils.getCurrentIndex(details)+1;
        // For example, with 5 items and index 4, nextIndex 5 is not below size, so the last-item
        // toast appears and the index stays the same.
        if(nextIndex<size){
            Item next=details.items.get(nextIndex);
            ItemDeatils.showItemOf(details,next);
            ItemDeatils.setCurrentIndex(details,nextIndex);
        }
        else{
            Toast.makeText(details,
                    details.getResources().getString(R.string.last_item),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void onSwipeRight() {
        if(ItemDeatils.getLoadCounter(details)==10){
            StartAppAd.showAd(ItemDeatils.getActivity(details));
            ItemDeatils.setLoadCounter(details,0);
        }
        else ItemDeatils.incrementLoadCounter(details);

        int index=ItemDeatils.getCurrentIndex(details)-1;
        // At index 0 this gives -1, so the first-item toast appears and nothing changes.
        if(index>-1){
            Item next=details.items.get(index);
            ItemDeatils.showItemOf(details,next);
            ItemDeatils.setCurrentIndex(details,index);
        }
        else{
            Toast.makeText(details,
                    details.getResources().getString(R.string.first_item),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * These empty overrides keep the base class's throwing versions from running on vertical
     * flings.
     */
    public void onSwipeDown() {

    }

    public void onSwipeUp() {

    }
}

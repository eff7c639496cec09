/*
 * Dialog button handler that cancels its dialog, which also triggers any OnCancelListener attached
 * to it.
 */
package app.media;

import welvirex.nailpolish.ItemDeatils;

import android.content.DialogInterface;

public class ItemCancelListener implements DialogInterface.OnClickListener{
    public ItemCancelListener(ItemDeatils detailsRef){

    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}

/*
 * Dialog button handler that closes its dialog with cancel(), which also fires any cancel listener
 * set on that dialog.
 */
package app.media;

import welvirex.nailpolish.ItemDeatils;

import android.content.DialogInterface;

public class DetailsCancelListener implements DialogInterface.OnClickListener{
    public DetailsCancelListener(ItemDeatils detailsRef){

    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}

/*
 * Dialog button handler that calls cancel() on its dialog, so any cancel listener attached to that
 * dialog also runs.
 */
package app.media;

import welvirex.nailpolish.ItemDeatils;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener{
    public DialogDismissListener(ItemDeatils detailsRef){

    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}

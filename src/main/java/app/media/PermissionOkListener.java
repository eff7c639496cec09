package app.media;

import welvirex.nailpolish.ItemDeatils;

import android.Manifest;
import android.content.DialogInterface;

/**
 * Dialog button that closes the dialog and requests the storage write permission.
 */
public class PermissionOkListener implements DialogInterface.OnClickListener{
    public final ItemDeatils details;

    public PermissionOkListener(ItemDeatils detailsRef){
        details=detailsRef;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        // The request code comes from the details screen, so its result callback can match it.
        b.b.c.a.b_2.a(details,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                ItemDeatils.getWritePermissionRequest(details));

    }
}

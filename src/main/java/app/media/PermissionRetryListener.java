/*
 * Makes the same request as the OK listener for a retry button. It cancels the dialog and then
 * asks again for WRITE_EXTERNAL_STORAGE with the details screen's request code.
 */
package app.media;

import welvirex.nailpolish.ItemDeatils;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

public class PermissionRetryListener implements DialogInterface.OnClickListener{
    public final ItemDeatils details;

    public PermissionRetryListener(ItemDeatils detailsRef){
        details=detailsRef;
    }

    public void onClick(DialogInterface dialog, int id) {

        dialog.cancel();
        // If the user has chosen not to be asked again, the system reports a denial without
        // showing a prompt.
        ActivityCompat.requestPermissions(details,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                ItemDeatils.getWritePermissionRequest(details));

    }
}

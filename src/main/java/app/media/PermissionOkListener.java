/*
 * Dialog button handler that closes the dialog and asks the system for write access to external
 * storage. It tags the request with the details screen's request code so the activity's permission
 * result can be matched to it.
 */
package app.media;

import welvirex.nailpolish.ItemDeatils;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

public class PermissionOkListener implements DialogInterface.OnClickListener{
    public final ItemDeatils details;

    public PermissionOkListener(ItemDeatils detailsRef){
        details=detailsRef;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        // The result arrives later, asynchronously, in the activity's onRequestPermissionsResult
        // with this request code.
        ActivityCompat.requestPermissions(details,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                ItemDeatils.getWritePermissionRequest(details));

    }
}

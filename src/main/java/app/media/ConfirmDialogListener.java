/*
 * Click handler for a dialog's confirm button that works like the cancel listener but stores
 * consent as granted. The optional callback runs, then setUserConsentFor(activity, true), then the
 * dialog is dismissed.
 */
package app.media;

import welvirex.nailpolish.MainActivity;

import android.app.Dialog;
import android.view.View;

public class ConfirmDialogListener implements View.OnClickListener{
    public final MainActivity activity;
    public final Runnable callback;
    public final Dialog dialog;

    public ConfirmDialogListener (MainActivity activityRef, Runnable callbackRef, Dialog dialogRef){
        activity=activityRef;
        callback=callbackRef;
        dialog=dialogRef;
    }
    public void onClick(View v){
        // The callback runs before the consent value is saved; a null callback is skipped.
        if (null != callback)
            callback.run();

        MainActivity.setUserConsentFor(activity,true);
        dialog.dismiss();
    }
}

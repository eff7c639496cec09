/*
 * Click handler for a dialog's cancel button. It runs the optional callback first, then stores
 * that the user declined consent through MainActivity.setUserConsentFor(activity, false), and then
 * dismisses the dialog.
 */
package app.media;

import welvirex.nailpolish.MainActivity;

import android.app.Dialog;
import android.view.View;

public class CancelDialogListener implements View.OnClickListener{
    public final MainActivity activity;
    public final Runnable callback;
    public final Dialog dialog;

    public CancelDialogListener (MainActivity activityRef, Runnable callbackRef, Dialog dialogRef){
        activity=activityRef;
        callback=callbackRef;
        dialog=dialogRef;
    }
    public void onClick(View v){

        // A null callback is allowed; consent is still stored and the dialog is still closed.
        if (null != callback)
            callback.run();
        MainActivity.setUserConsentFor(activity,false);
        dialog.dismiss();

    }
}

/*
 * Dialog button handler that sends the user to this app's system settings page to grant the
 * permission by hand. Before leaving, it marks a save as pending on ItemDeatils. It then opens the
 * settings screen with request code 101 and shows a long toast with instructions.
 */
package app.media;

import welvirex.nailpolish.ItemDeatils;
import welvirex.nailpolish.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

public class SettingsOpenListener implements DialogInterface.OnClickListener{
    public final ItemDeatils details;

    public SettingsOpenListener(ItemDeatils detailsRef){
        details=detailsRef;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        // The flag is set before the settings activity starts, so it is already in place when a
        // result for code 101 comes back.
        ItemDeatils.setSavePending(details,true);
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // This builds a URI of the form package:<this app's package name>, which the settings
        // action needs to open this app's page.
        Uri uri = Uri.fromParts("package", details.getPackageName(), null);
        intent.setData(uri);
        details.startActivityForResult(intent, 101);
        Toast.makeText(details.getBaseContext(),
                details.getResources().getString(R.string.go_to_settings),
                Toast.LENGTH_LONG).show();
    }
}

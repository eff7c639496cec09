/*
 * Start screen for the app. On the first launch it shows a consent dialog; on later launches it
 * starts the ad SDK at once. It then lays out buttons that open the image grid, favourites, about
 * and other-apps screens, the store page and the privacy policy. The dialog's two buttons get
 * listeners that share one ActivityUpdateRunnable. Those helpers reach initStartApp,
 * saveUserConsent and the banner through the static accessors. saveUserConsent records the choice
 * with the ad SDK and sets the flag that keeps the dialog from showing again.
 */
package welvirex.nailpolish;

import app.media.CancelDialogListener;
import app.media.ConfirmDialogListener;
import app.media.ActivityUpdateRunnable;
import app.media.SplashDelayThread;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends Activity implements View.OnClickListener {

    public Banner adBanner;

    // Accessors used by the helper classes
    public static Banner getAdBanner(MainActivity activity) {
        return activity.adBanner;
    }

    public static void initAdsFor(MainActivity activity) {
        activity.initStartApp();
    }

    public static void setUserConsentFor(MainActivity activity, boolean result) {
        activity.saveUserConsent(result);
    }

    @Override
    public void onBackPressed() {
        // Called when the system's back button is pressed
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getPreferences gives a file private to this activity, the same one saveUserConsent
        // writes the flag to.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        boolean wasShown = prefs.getBoolean("gdpr_dialog_was_shown", false);

        if (wasShown) {
            // Init SDK
            initStartApp();
        } else {
            // Create the consent callback shared by both buttons
            ActivityUpdateRunnable runnable = new ActivityUpdateRunnable(this);
            // Inflate the XML resource
            LayoutInflater layoutInflater = getLayoutInflater();
            View theInflatedView = layoutInflater.inflate(R.layout.dialog_gdpr, null);

            // Create Dialog
            Dialog dialog = new Dialog(this);
            dialog.setContentView(theInflatedView);

            // Get fonts
            Typeface fontMedium = Typeface.createFromAsset(getAssets(), "gotham_medium.ttf");
            Typeface fontBook = Typeface.createFromAsset(getAssets(), "gotham_book.ttf");

            // Set title
            TextView title = theInflatedView.findViewById(R.id.title);
            title.setTypeface(fontMedium);

            // Set body
            TextView body = theInflatedView.findViewById(R.id.body);
            body.setTypeface(fontBook);

            // Set the OK button and attach the click event
            Button okButton = theInflatedView.findViewById(R.id.okBtn);
            okButton.setTypeface(fontMedium);
            okButton.setOnClickListener(new ConfirmDialogListener(this, runnable, dialog));

            // Set the CANCEL button and attach the click event
            Button cancelButton = theInflatedView.findViewById(R.id.cancelBtn);
            cancelButton.setTypeface(fontMedium);
            cancelButton.setOnClickListener(new CancelDialogListener(this, runnable, dialog));

            // Display the dialog
            dialog.show();
        }

        // The dialog is built before super.onCreate. requestWindowFeature still comes before
        // setContentView, which it must precede.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        findViewById(R.id.get_access_btn).setOnClickListener(this);
        findViewById(R.id.favBtn).setOnClickListener(this);
        findViewById(R.id.about_btn).setOnClickListener(this);
        findViewById(R.id.rate_btn).setOnClickListener(this);
        findViewById(R.id.other_apps_btn).setOnClickListener(this);
        findViewById(R.id.privacy_policy_btn).setOnClickListener(this);
        adBanner = findViewById(R.id.addView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new SplashDelayThread starts on every resume, including the first.
        new SplashDelayThread(this).start();
    }

    @Override
    public void onClick(View view) {
        Intent in;
        switch (view.getId()) {
            case R.id.privacy_policy_btn:
                in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse("https://policy.example/privacy-policy"));
                startActivity(in);
                break;
            case R.id.get_access_btn:
                startActivity(new Intent(this, ItemList.class));
                break;
            case R.id.rate_btn:
                in = new Intent(Intent.ACTION_VIEW);
                // The store page is built from this app's own package name, so it follows any
                // package rename.
                in.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(in);
                break;
            case R.id.other_apps_btn:
                startActivity(new Intent(this, OtherApps.class));
                break;
            case R.id.about_btn:
                startActivity(new Intent(this, AboutApp.class));
                break;
            case R.id.favBtn:
                startActivity(new Intent(this, Favourits.class));
                break;
        }
    }


    public final void initStartApp() {
        // Init SDK
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
    }

    /**
     * The consent goes to the ad SDK with the current time in milliseconds. The flag is written
     * with apply, which saves it in the background and stops the next onCreate from showing the
     * dialog.
     */
    public final void saveUserConsent(boolean result) {
        // Save user consent
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                result);
        // Remember flag to prevent the next dialog from being shown
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        prefs.edit().putBoolean("gdpr_dialog_was_shown", true).apply();
    }
}

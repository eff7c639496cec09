/*
 * Shows a fixed version string and a developer entry whose clicks go to DeveloperClickListener;
 * back presses pass through StartAppAd first.
 */
package welvirex.nailpolish;

import app.media.DeveloperClickListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class AboutApp extends Activity {
    public void onBackPressed() {
        // This runs before super, which finishes the activity, so the ad library sees the press
        // while the screen is still open.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is hidden; the feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_app);

        ((TextView)findViewById(R.id.app_version)).setText("0.0.9");

        findViewById(R.id.developer).setOnClickListener(new DeveloperClickListener(this));
    }
}

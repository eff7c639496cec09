package app.media;

import welvirex.nailpolish.AboutApp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the developer's store page in a viewer from the about screen.
 */
public class DeveloperClickListener implements View.OnClickListener {
    public final AboutApp about;

    public DeveloperClickListener(AboutApp aboutRef){
        about=aboutRef;
    }

    public void onClick(View view) {
        Intent in = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with an https address lets whichever app handles such links open the page.
        in.setData(Uri.parse("https://play.google.com/store/apps/developer?id=welvirex"));
        // Started from the about activity, so the page opens as a new screen over it.
        about.startActivity(in);
    }
}

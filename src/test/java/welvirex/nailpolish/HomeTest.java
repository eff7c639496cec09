/*
 * Robolectric tests of MainActivity's consent dialog and home buttons, and of back handling on
 * three screens. Ad SDK activity is seen only through log lines whose tag has the SDK's prefix.
 * ShadowLog keeps these in order, and tests clear it between phases. answerConsent covers both
 * answers: no SDK call while the dialog waits, then init and a setUserConsent carrying the choice,
 * plus a stored preference flag that stops later launches from asking again.
 */
package welvirex.nailpolish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Keeps only the message text of SDK-tagged log lines, in the order they were logged.
     */
    static List<String> adCalls() {
        return ShadowLog.getLogs().stream().filter(log -> log.tag.startsWith("StartApp"))
                .map(log -> log.msg).collect(Collectors.toList());
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void answerConsent(int button, boolean consent) {
        MainActivity home = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The SDK must not be initialised while the dialog still waits for an answer.
        assertTrue(adCalls().isEmpty());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        List<String> calls = adCalls();
        assertTrue(calls.get(0).startsWith("init "));
        // The setUserConsent line carries pas=true for OK and pas=false for cancel.
        assertTrue(calls.get(1).startsWith("setUserConsent pas=" + consent));
        assertTrue(home.getPreferences(Activity.MODE_PRIVATE).getBoolean("gdpr_dialog_was_shown", false));
    }

    @Test
    public void consentDialogUsesTheAppFonts() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Typeface title = ((TextView) dialog.findViewById(R.id.title)).getTypeface();
        // The title's typeface must differ from the default and from the body's, and must match
        // the OK button's, which shows that the custom fonts are applied.
        assertNotEquals(Typeface.DEFAULT, title);
        assertEquals(title, ((Button) dialog.findViewById(R.id.okBtn)).getTypeface());
        assertNotEquals(title, ((TextView) dialog.findViewById(R.id.body)).getTypeface());
    }

    @Test
    public void okRecordsConsentAndLaterLaunchesAskNoMore() {
        answerConsent(R.id.okBtn, true);
        Dialog first = ShadowDialog.getLatestDialog();
        ShadowLog.clear();
        launch();
        // The latest dialog is still the first one, so the second launch opened none; its only SDK
        // call is init.
        assertEquals(first, ShadowDialog.getLatestDialog());
        assertEquals(1, adCalls().size());
        assertTrue(adCalls().get(0).startsWith("init "));
    }

    @Test
    public void cancelRecordsRefusal() {
        answerConsent(R.id.cancelBtn, false);
    }

    @Test
    public void homeButtonsOpenTheirScreensAndAddresses() {
        MainActivity home = launch();
        Object[][] expected = {
                {R.id.get_access_btn, ItemList.class.getName()},
                {R.id.favBtn, Favourits.class.getName()},
                {R.id.about_btn, AboutApp.class.getName()},
                {R.id.other_apps_btn, OtherApps.class.getName()},
                {R.id.rate_btn, "https://play.google.com/store/apps/details?id=welvirex.nailpolish"},
                {R.id.privacy_policy_btn, "https://policy.example/privacy-policy"},
        };
        for (Object[] button : expected) {
            home.findViewById((Integer) button[0]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            // Explicit intents are matched by class name and view intents by their data address.
            String target = started.getComponent() != null
                    ? started.getComponent().getClassName() : started.getData().toString();
            assertEquals(button[1], target);
        }
    }

    @Test
    public void backHandsOverToTheAdSdkThenCloses() {
        Activity[] screens = {launch(), Robolectric.buildActivity(AboutApp.class).setup().get(),
                Robolectric.buildActivity(OtherApps.class).setup().get()};
        for (Activity screen : screens) {
            ShadowLog.clear();
            screen.onBackPressed();
            // Each screen must log exactly one onBackPressed line naming its own class, then
            // finish.
            assertEquals(List.of("onBackPressed " + screen.getClass().getSimpleName()), adCalls());
            assertTrue(screen.isFinishing());
        }
    }
}

/*
 * Checks the start menu right after launch: the donation dialog, the single banner and its store
 * link, the quit confirmation, and the handling of an error thrown on the UI thread. Each test
 * builds its own menu through Host.menuStartowe, so the dialogs and started intents it reads
 * belong to that instance.
 */
package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuStartoweTest {

    @Test
    public void startsWithDonationPromptAndOneBanner() {
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(menu.getString(R.string.donateTitle), shadowOf(dialog).getTitle().toString());
        TextView tytul = menu.findViewById(R.id.lbReklamaTitile);
        // Which banner is shown is up to the menu; here it only has to carry a non-empty title.
        assertFalse(tytul.getText().toString().isEmpty());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.lbWybierzGreShareware).getVisibility());
    }

    @Test
    public void bannerTapOpensTheStorePageOfThatBannersApp() {
        // Pairs each banner title's string resource name with the package suffix its store link
        // must carry. The shown title is looked up here to learn which pair the menu picked.
        String[][] reklamy = {
                {"reklamaTitleEC", "eggchecker"}, {"reklamaTitleCarFinder", "carfinder"},
                {"reklamaTitleIDK", "importantdateskeeper"}, {"reklamaTitleRVL", "refuelingvehiclelogger"},
                {"reklamaTitleMSS", "mobilesensorseeker"}, {"reklamaTitleGPS", "gpsmeteo"},
                {"reklamaTitleAR", "animalreminder"}, {"reklamaTitleMP", "moonphases"},
                {"reklamaTitleSS", "stroboscope"}, {"reklamaTitleSPPRO", "stolicepanstwpro"}};
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();
        String tytul = Host.tekst(menu, R.id.lbReklamaTitile);
        // If the title matches no pair, this stays null and the URL assertion below fails with
        // "null" as the suffix.
        String aplikacja = null;
        for (String[] reklama : reklamy) {
            int id = menu.getResources().getIdentifier(reklama[0], "string", menu.getPackageName());
            if (menu.getString(id).equals(tytul)) aplikacja = reklama[1];
        }

        Host.kliknij(menu, "Zobacz w sklepie");

        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=pl.evrelio." + aplikacja, intent.getDataString());
    }

    @Test
    public void quitAsksFirstAndNoKeepsTheMenu() {
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();
        // Dismisses the donation prompt shown at start, so that the latest dialog after the next
        // tap is the quit question.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Host.kliknij(menu, "Zakończ");
        AlertDialog pytanie = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(menu.getString(R.string.WybierzGreZamknijAppTytul), shadowOf(pytanie).getTitle().toString());
        // Tapping Zakończ only asks the question; the menu may finish only after the positive
        // button.
        assertFalse(menu.isFinishing());

        pytanie.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isFinishing());

        Host.kliknij(menu, "Zakończ");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void errorOnTheUiThreadStillReachesTheDefaultHandler() {
        // The menu is built first, so that whatever it sets up on the UI thread is in place before
        // the handler is tried.
        Host.menuStartowe();
        assertTrue(Host.bladDochodziDoDomyslnejObslugi());
    }
}

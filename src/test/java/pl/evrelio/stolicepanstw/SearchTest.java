/*
 * Exercises the search screen opened from the main menu. A helper picks a mode by its radio
 * button, fills that mode's field and taps search; the tests then wait for the mode's answer panel
 * before reading its label and the resource its flag was built from. They cover lookup by country
 * name, by a case-mismatched part of a capital, the fallback to English names, the alert for
 * queries under three letters, the no-data answer and restoring the result after recreation.
 */
package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Both are the visible labels of the mode radio buttons, which Host.kliknij finds by text.
     */
    private static final String KRAJ = "Szukaj stolicy państwa";
    private static final String STOLICA = "Szukaj państwa po stolicy";

    private static StolicePanstwSearchActivity otworzZMenu() {
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();
        Host.kliknij(menu, "Szukaj");
        return Host.otworzNastepne(menu, StolicePanstwSearchActivity.class);
    }

    /** Picks the mode by its radio button, types the query and taps that mode's search button. */
    private static void szukaj(StolicePanstwSearchActivity search, String tryb, String fraza) {
        Host.kliknij(search, tryb);
        // Any mode other than KRAJ types into the capital field.
        int pole = tryb.equals(KRAJ) ? R.id.edSearchState : R.id.edSearchCapital;
        ((EditText) search.findViewById(pole)).setText(fraza);
        Host.kliknij(search, "Szukaj");
    }

    /**
     * The panel can become visible after the click returns, so the label is read only once
     * Host.czekaj sees it shown.
     */
    private static String czekajNaOdpowiedz(StolicePanstwSearchActivity search, int panel, int etykieta)
            throws InterruptedException {
        Host.czekaj(() -> search.findViewById(panel).getVisibility() == View.VISIBLE);
        return Host.tekst(search, etykieta);
    }

    /**
     * Returns the resource id the shown drawable was created from, for comparison with R.drawable
     * ids.
     */
    private static int flaga(StolicePanstwSearchActivity search, int obraz) {
        return shadowOf(((ImageView) search.findViewById(obraz)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void countryNameFindsItsCapitalWithFlagAndDonationPrompt() throws InterruptedException {
        StolicePanstwSearchActivity search = otworzZMenu();

        szukaj(search, KRAJ, "Polska");

        // An answer reads as country, dash, capital, and a found result also raises a dialog
        // titled donateTitle.
        assertEquals("Polska – Warszawa", czekajNaOdpowiedz(search, R.id.pnlSearchOdpowiedz1, R.id.lbOdpowiedz1));
        assertEquals(R.drawable.polska, flaga(search, R.id.imgOdpowiedz1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(search.getString(R.string.donateTitle), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void capitalModeFindsTheCountryByAnyPartOfTheCapitalAndClearsTheOtherMode() throws InterruptedException {
        StolicePanstwSearchActivity search = otworzZMenu();
        szukaj(search, KRAJ, "Polska");
        czekajNaOdpowiedz(search, R.id.pnlSearchOdpowiedz1, R.id.lbOdpowiedz1);

        // "BERL" differs in case from Berlin yet matches. Switching to capital mode empties the
        // country field and hides the first mode's panel and answer.
        szukaj(search, STOLICA, "BERL");

        assertEquals("Niemcy – Berlin", czekajNaOdpowiedz(search, R.id.pnlSearchOdpowiedz2, R.id.lbOdpowiedz2));
        assertEquals(R.drawable.niemcy, flaga(search, R.id.imgOdpowiedz2));
        assertEquals("", ((EditText) search.findViewById(R.id.edSearchState)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.pnlSearch1).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.pnlSearchOdpowiedz1).getVisibility());
    }

    @Test
    public void nameMissingFromThePolishListIsFoundInTheEnglishOne() throws InterruptedException {
        StolicePanstwSearchActivity search = otworzZMenu();

        // The Polish names lack "Germany", so the match comes from the English list; the answer
        // keeps the English name with the same flag as Niemcy.
        szukaj(search, KRAJ, "Germany");

        assertEquals("Germany – Berlin", czekajNaOdpowiedz(search, R.id.pnlSearchOdpowiedz1, R.id.lbOdpowiedz1));
        assertEquals(R.drawable.niemcy, flaga(search, R.id.imgOdpowiedz1));
    }

    @Test
    public void queryShorterThanThreeLettersOnlyAlertsAndHidesTheOldResult() throws InterruptedException {
        StolicePanstwSearchActivity search = otworzZMenu();
        szukaj(search, KRAJ, "Polska");
        czekajNaOdpowiedz(search, R.id.pnlSearchOdpowiedz1, R.id.lbOdpowiedz1);

        ((EditText) search.findViewById(R.id.edSearchState)).setText("Po");
        Host.kliknij(search, "Szukaj");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(search.getString(R.string.messSearchNoDataTitle), shadowOf(alert).getTitle().toString());
        assertEquals(search.getString(R.string.messSearchNoDataMessageSearch1), shadowOf(alert).getMessage().toString());
        // The short query also hides the earlier Polska answer.
        assertEquals(View.GONE, search.findViewById(R.id.pnlSearchOdpowiedz1).getVisibility());

        szukaj(search, STOLICA, "Wa");
        alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(search.getString(R.string.messSearchNoDataMessageSearch2), shadowOf(alert).getMessage().toString());
    }

    @Test
    public void unknownNameShowsNoDataWithoutFlagAndAToastInBothModes() throws InterruptedException {
        StolicePanstwSearchActivity search = otworzZMenu();
        // Clearing recorded dialogs lets the final null check show that neither unknown query
        // raised any dialog, the donation prompt included.
        ShadowAlertDialog.reset();

        szukaj(search, KRAJ, "Xyzzy");
        assertEquals(search.getString(R.string.searchBrakDanych),
                czekajNaOdpowiedz(search, R.id.pnlSearchOdpowiedz1, R.id.lbOdpowiedz1));
        // The no-data answer hides the flag image, and each mode has its own toast.
        assertEquals(View.GONE, search.findViewById(R.id.imgOdpowiedz1).getVisibility());
        assertEquals(search.getString(R.string.messSearchBrakDanych1), ShadowToast.getTextOfLatestToast());

        szukaj(search, STOLICA, "Xyzzy");
        assertEquals(search.getString(R.string.searchBrakDanych),
                czekajNaOdpowiedz(search, R.id.pnlSearchOdpowiedz2, R.id.lbOdpowiedz2));
        assertEquals(View.GONE, search.findViewById(R.id.imgOdpowiedz2).getVisibility());
        assertEquals(search.getString(R.string.messSearchBrakDanych2), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void resultIsShownAgainAfterTheScreenIsRecreated() throws InterruptedException {
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();
        Host.kliknij(menu, "Szukaj");
        // The screen is built from the intent the menu actually started, through a controller so
        // that it can be recreated.
        ActivityController<StolicePanstwSearchActivity> kontroler = Robolectric.buildActivity(
                StolicePanstwSearchActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        szukaj(kontroler.get(), STOLICA, "Paryż");
        czekajNaOdpowiedz(kontroler.get(), R.id.pnlSearchOdpowiedz2, R.id.lbOdpowiedz2);

        // The answer is awaited again because the recreated screen may show it only after its own
        // setup.
        StolicePanstwSearchActivity nowy = kontroler.recreate().get();

        assertEquals("Francja – Paryż", czekajNaOdpowiedz(nowy, R.id.pnlSearchOdpowiedz2, R.id.lbOdpowiedz2));
        assertEquals("Paryż", ((EditText) nowy.findViewById(R.id.edSearchCapital)).getText().toString());
        assertEquals(R.drawable.francja, flaga(nowy, R.id.imgOdpowiedz2));
    }
}

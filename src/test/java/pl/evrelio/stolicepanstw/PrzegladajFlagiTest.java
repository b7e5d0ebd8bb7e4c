/*
 * Checks the flag browser. Picking a continent fills the grid with small flags, and tapping one
 * shows its country, capital and large flag in the bottom panel. Powiększ then hands that flag to
 * the enlarged screen. Only Europe and North America can be browsed: the other continents hide the
 * grid and offer the full version in the store, with a toast when no network is active. The chosen
 * flag has to survive recreation, and closing has to stop the browser's timer.
 */
package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrzegladajFlagiTest {

    private static PrzegladajFlagiActivity otworzZMenu(StolicePanstwMenuStartoweActivity menu) {
        Host.kliknij(menu, "Przeglądaj flagi");
        return Host.otworzNastepne(menu, PrzegladajFlagiActivity.class);
    }

    /** Taps the small flag at {@code pozycja} as the grid reports it, with the cell its adapter makes. */
    private static void dotknijFlagi(PrzegladajFlagiActivity flagi, int pozycja) {
        GridView siatka = flagi.findViewById(R.id.gvPanelFlag);
        // The cell comes from the adapter and not from the grid's children, so any position can be
        // tapped whether or not the grid has laid it out.
        View komorka = siatka.getAdapter().getView(pozycja, null, siatka);
        siatka.performItemClick(komorka, pozycja, siatka.getAdapter().getItemId(pozycja));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String opis(PrzegladajFlagiActivity flagi) {
        return Host.tekst(flagi, R.id.lbPokazOpisFlagi);
    }

    private static int duzaFlaga(PrzegladajFlagiActivity flagi) {
        return shadowOf(((ImageView) flagi.findViewById(R.id.imgFlagaPowieszkona)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void europeFlagShowsPolandAndEnlargesIt() {
        PrzegladajFlagiActivity flagi = otworzZMenu(Host.menuStartowe());

        Host.kliknij(flagi, "Europa");
        // Positions count from 0 within the grid of the chosen continent.
        dotknijFlagi(flagi, 30);

        // The description joins the country and the capital with an en dash between spaces.
        assertEquals("Polska – Warszawa", opis(flagi));
        assertEquals(R.drawable.polska, duzaFlaga(flagi));
        Host.kliknij(flagi, "Powiększ");
        Intent intent = shadowOf(flagi).getNextStartedActivity();
        assertEquals(StolicePanstwPowiekszonaFlagaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.drawable.polska, intent.getIntExtra("FLAGA_INT", 0));
        assertEquals("Polska", intent.getStringExtra("FLAGA_PANSTWO"));
        assertEquals("Warszawa", intent.getStringExtra("FLAGA_STOLICA"));
        // The browser passes learning mode 1, under which the enlarged screen shows the country,
        // the separator and the capital.
        assertEquals(1, intent.getIntExtra("TRYB_NAUKI", -1));
    }

    @Test
    public void everySmallFlagOfBothFreeContinentsOpensItsOwnCountry() {
        PrzegladajFlagiActivity flagi = otworzZMenu(Host.menuStartowe());
        // The counts match the lp blocks checked in DaneTest: Europe, lp 1-44, has 44 states, and
        // North America, lp 107-129, has 23.
        String[][] kontynenty = {{"Europa", "44"}, {"Ameryka Północna", "23"}};

        for (String[] kontynent : kontynenty) {
            Host.kliknij(flagi, kontynent[0]);
            GridView siatka = flagi.findViewById(R.id.gvPanelFlag);
            assertEquals(View.VISIBLE, siatka.getVisibility());
            ListAdapter adapter = siatka.getAdapter();
            assertEquals(Integer.parseInt(kontynent[1]), adapter.getCount());
            for (int pozycja = 0; pozycja < adapter.getCount(); pozycja++) {
                // The small flag is read before the tap. Its resource name must be the large
                // flag's name prefixed with small_, so each cell leads to its own country.
                ImageView mala = (ImageView) adapter.getView(pozycja, null, siatka);
                String nazwaMalej = flagi.getResources().getResourceEntryName(
                        shadowOf(mala.getDrawable()).getCreatedFromResId());
                dotknijFlagi(flagi, pozycja);
                assertEquals(kontynent[0] + " " + pozycja, nazwaMalej,
                        "small_" + flagi.getResources().getResourceEntryName(duzaFlaga(flagi)));
            }
        }
        // The grid still holds North America from the loop's last pass, so position 21 of its 23
        // cells is the United States.
        dotknijFlagi(flagi, 21);
        assertEquals("Stany Zjednoczone – Waszyngton", opis(flagi));
        assertEquals(R.drawable.usa, duzaFlaga(flagi));
    }

    @Test
    public void otherContinentsHideTheGridAndOfferTheFullVersion() {
        PrzegladajFlagiActivity flagi = otworzZMenu(Host.menuStartowe());
        String[] platne = {"Azja", "Afryka", "Ameryka Południowa", "Australia i Oceania"};

        for (String kontynent : platne) {
            // Each pass first selects Poland, so that switching to a paid continent can be seen to
            // clear the description and hide the bottom panel.
            Host.kliknij(flagi, "Europa");
            dotknijFlagi(flagi, 30);

            Host.kliknij(flagi, kontynent);

            // INVISIBLE, not GONE: the hidden grid keeps its place in the layout.
            assertEquals(kontynent, View.INVISIBLE, flagi.findViewById(R.id.gvPanelFlag).getVisibility());
            assertEquals(kontynent, View.GONE, flagi.findViewById(R.id.pnlDolny).getVisibility());
            assertEquals("", opis(flagi));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(kontynent, dialog.isShowing());
            assertEquals(flagi.getString(R.string.donate2Title), shadowOf(dialog).getTitle().toString());
            // The negative button only dismisses the offer and starts nothing.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }

        Host.kliknij(flagi, "Azja");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=pl.evrelio.stolicepanstwpro",
                shadowOf(flagi).getNextStartedActivity().getDataString());

        // With no active network, the positive button shows the no-connection toast instead of
        // starting the store intent, which the assertNull below confirms.
        ConnectivityManager siec = (ConnectivityManager) flagi.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(siec).setActiveNetworkInfo(null);
        Host.kliknij(flagi, "Azja");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(flagi.getString(R.string.BrakPolaczeniaZInternetem), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(flagi).getNextStartedActivity());
    }

    @Test
    public void chosenFlagIsShownAgainAfterTheScreenIsRecreated() {
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();
        Host.kliknij(menu, "Przeglądaj flagi");
        // Built by hand from the menu's intent so that the controller stays available for
        // recreate.
        ActivityController<PrzegladajFlagiActivity> kontroler = Robolectric.buildActivity(
                PrzegladajFlagiActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        Host.kliknij(kontroler.get(), "Ameryka Północna");
        dotknijFlagi(kontroler.get(), 21);

        // After recreate the continent, the bottom panel, the description and the large flag all
        // come back with no new tap.
        PrzegladajFlagiActivity nowy = kontroler.recreate().get();

        assertEquals(23, ((GridView) nowy.findViewById(R.id.gvPanelFlag)).getAdapter().getCount());
        assertEquals(View.VISIBLE, nowy.findViewById(R.id.pnlDolny).getVisibility());
        assertEquals("Stany Zjednoczone – Waszyngton", opis(nowy));
        assertEquals(R.drawable.usa, duzaFlaga(nowy));
    }

    @Test
    public void hideClearsTheFlagAndCloseFinishes() {
        PrzegladajFlagiActivity flagi = otworzZMenu(Host.menuStartowe());
        Host.kliknij(flagi, "Europa");
        dotknijFlagi(flagi, 30);

        // Ukryj empties the description and hides the panel, but leaves the grid in place for
        // another choice.
        Host.kliknij(flagi, "Ukryj");
        assertEquals(View.GONE, flagi.findViewById(R.id.pnlDolny).getVisibility());
        assertEquals("", opis(flagi));
        assertEquals(View.VISIBLE, flagi.findViewById(R.id.gvPanelFlag).getVisibility());

        shadowOf(flagi).clickMenuItem(R.id.stolicepanstw_przegladajflagi_zamknij);
        assertTrue(flagi.isFinishing());
    }

    @Test
    public void closingTheBrowserStopsItsTimer() throws Exception {
        assertFalse(Host.zostawiaTimer("Przeglądaj flagi", PrzegladajFlagiActivity.class));
    }
}

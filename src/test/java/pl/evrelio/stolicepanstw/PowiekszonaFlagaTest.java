/*
 * Checks the enlarged-flag screen, both when reached from a search result and when built directly
 * from an intent. That intent carries the flag resource, the learning mode, the country and the
 * capital. The otworz helper builds the direct intent for Germany. The widoczne helper turns the
 * three labels into a three-character pattern, so each learning mode is checked in one comparison.
 */
package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PowiekszonaFlagaTest {

    private static StolicePanstwPowiekszonaFlagaActivity otworz(int trybNauki) {
        // The extra names must match those the screen reads; FLAGA_INT carries a drawable resource
        // id, not a list index.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StolicePanstwPowiekszonaFlagaActivity.class)
                .putExtra("FLAGA_INT", R.drawable.niemcy)
                .putExtra("TRYB_NAUKI", trybNauki)
                .putExtra("FLAGA_PANSTWO", "Niemcy")
                .putExtra("FLAGA_STOLICA", "Berlin");
        return Robolectric.buildActivity(StolicePanstwPowiekszonaFlagaActivity.class, intent).setup().get();
    }

    /** Which of country, separator and capital are visible, as "+" or "-" each. */
    private static String widoczne(StolicePanstwPowiekszonaFlagaActivity flaga) {
        StringBuilder wynik = new StringBuilder();
        for (int id : new int[] {R.id.lbFPPanstwo, R.id.lbFPPrzerwa, R.id.lbFPStolica}) {
            wynik.append(flaga.findViewById(id).getVisibility() == View.VISIBLE ? '+' : '-');
        }
        return wynik.toString();
    }

    @Test
    public void searchResultEnlargesWithItsCountryAndCapital() throws InterruptedException {
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();
        Host.kliknij(menu, "Szukaj");
        StolicePanstwSearchActivity search = Host.otworzNastepne(menu, StolicePanstwSearchActivity.class);
        Host.kliknij(search, "Szukaj stolicy państwa");
        ((EditText) search.findViewById(R.id.edSearchState)).setText("Polska");
        Host.kliknij(search, "Szukaj");
        // The search posts its result from a timer thread, so the test waits until the first
        // answer panel becomes visible.
        Host.czekaj(() -> search.findViewById(R.id.pnlSearchOdpowiedz1).getVisibility() == View.VISIBLE);

        Host.kliknij(search, "Powiększ flagę");
        StolicePanstwPowiekszonaFlagaActivity flaga =
                Host.otworzNastepne(search, StolicePanstwPowiekszonaFlagaActivity.class);

        ImageView obraz = flaga.findViewById(R.id.imgFlagaPowiekszona);
        assertEquals(R.drawable.polska, shadowOf(obraz.getDrawable()).getCreatedFromResId());
        assertEquals("Polska", Host.tekst(flaga, R.id.lbFPPanstwo));
        assertEquals("Warszawa", Host.tekst(flaga, R.id.lbFPStolica));
        // A search result shows every label, the same as learning mode 1 below.
        assertEquals("+++", widoczne(flaga));
        assertEquals(flaga.getString(R.string.PowiekszonaFlagaInformacja), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void learningModeHidesCapitalCountryOrBoth() {
        // Mode 0 shows only the country, 1 shows all three, 2 only the capital, and 3 none. The
        // separator shows only when both names do.
        assertEquals("+--", widoczne(otworz(0)));
        assertEquals("+++", widoczne(otworz(1)));
        assertEquals("--+", widoczne(otworz(2)));
        assertEquals("---", widoczne(otworz(3)));
    }

    @Test
    public void menuOpensAboutAndCloseFinishes() {
        StolicePanstwPowiekszonaFlagaActivity flaga = otworz(1);

        shadowOf(flaga).clickMenuItem(R.id.stolicepanstw_powiekszonaflaga_informacje);
        // Only the class of the started intent is checked here; the close item is tried afterwards
        // on the same screen.
        assertEquals(StolicePanstwInformacjeActivity.class.getName(),
                shadowOf(flaga).getNextStartedActivity().getComponent().getClassName());

        shadowOf(flaga).clickMenuItem(R.id.stolicepanstw_powiekszonaflaga_zamknij);
        assertTrue(flaga.isFinishing());
    }
}

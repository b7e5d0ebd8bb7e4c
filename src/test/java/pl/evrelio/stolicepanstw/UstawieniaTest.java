/*
 * Checks the quiz settings screen. Helpers enter the question count, leave Europe as the only
 * continent box that may be checked, tap save and read stored values back through
 * StolicePanstwOpenHelper. A valid save closes the screen and shapes the next quiz, while invalid
 * input shows a toast and stores nothing.
 */
package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UstawieniaTest {

    /**
     * These are all the continent boxes except Europe; wpisz unchecks them, so Europe's box alone
     * decides whether any continent is chosen.
     */
    private static final int[] KONTYNENTY_BEZ_EUROPY = {R.id.chkWybierzStoliceUstawieniaAzja,
            R.id.chkWybierzStoliceUstawieniaAfryka, R.id.chkWybierzStoliceUstawieniaAustralia,
            R.id.chkWybierzStoliceUstawieniaAmerykaPn, R.id.chkWybierzStoliceUstawieniaAmerykaPd};

    private static int zapisane(int id) {
        // Reads the setting row for the id and returns its fourth column as an int. The row must
        // exist, since on an empty cursor getInt fails.
        Cursor kursor = new StolicePanstwOpenHelper(RuntimeEnvironment.getApplication()).pobierzUstawienieString(id);
        kursor.moveToFirst();
        int wartosc = kursor.getInt(3);
        kursor.close();
        return wartosc;
    }

    private static void wpisz(StolicePanstwUstawieniaActivity ekran, String iloscPytan, boolean europa) {
        ((EditText) ekran.findViewById(R.id.edWybierzStoliceUstawieniaIloscPytan)).setText(iloscPytan);
        ((CheckBox) ekran.findViewById(R.id.chkWybierzStoliceUstawieniaEuropa)).setChecked(europa);
        for (int id : KONTYNENTY_BEZ_EUROPY) ((CheckBox) ekran.findViewById(id)).setChecked(false);
    }

    @Test
    public void savedSettingsAreStoredAndUsedByTheNextQuiz() throws Exception {
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();
        Host.kliknij(menu, "Ustawienia");
        StolicePanstwUstawieniaActivity ekran = Host.otworzNastepne(menu, StolicePanstwUstawieniaActivity.class);
        wpisz(ekran, "5", true);
        Host.kliknij(ekran, "Zapisz");

        assertTrue(ekran.isFinishing());
        // This route saves without any toast, while the options-menu route below shows one.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(5, zapisane(1));
        assertEquals(100000, zapisane(2));

        Host.kliknij(menu, "Quiz: wybierz stolicę");
        StolicePanstwWybierzStoliceActivity quiz = Host.otworzNastepne(menu, StolicePanstwWybierzStoliceActivity.class);
        Host.kliknij(quiz, "Rozpocznij test");
        // The progress bar's maximum follows the saved count of 5.
        assertEquals(5, ((ProgressBar) quiz.findViewById(R.id.progressH)).getMax());
        Set<String> europa = new HashSet<>();
        // The capitals of the countries whose kont is Europa form the allowed answers, 44 of them.
        for (Map<String, String> panstwo : Host.panstwa(quiz)) {
            if ("Europa".equals(panstwo.get("kont"))) europa.add(panstwo.get("stolica"));
        }
        assertEquals(44, europa.size());
        int[] odpowiedzi = {R.id.rbWybierzStoliceStolica1, R.id.rbWybierzStoliceStolica2,
                R.id.rbWybierzStoliceStolica3, R.id.rbWybierzStoliceStolica4};
        // For each of the five questions, all four options must be European capitals. The first
        // option is then checked so the quiz advances.
        for (int pytanie = 0; pytanie < 5; pytanie++) {
            for (int id : odpowiedzi) {
                assertTrue(europa.contains(((RadioButton) quiz.findViewById(id)).getText().toString()));
            }
            quiz.findViewById(odpowiedzi[0]).performClick();
            quiz.findViewById(R.id.btnWybierzStoliceSprawdzOdpowiedz).performClick();
        }
        assertEquals("5", Host.tekst(quiz, R.id.lbPytanieNr));
    }

    @Test
    public void optionsMenuOpensSettingsWhichSaveWithTheNewGameNotice() {
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();
        shadowOf(menu).clickMenuItem(R.id.stolicepanstw_menustartowe_ustawienia);
        StolicePanstwUstawieniaActivity ekran = Host.otworzNastepne(menu, StolicePanstwUstawieniaActivity.class);
        wpisz(ekran, "30", true);
        Host.kliknij(ekran, "Zapisz");

        assertTrue(ekran.isFinishing());
        assertEquals(ekran.getString(R.string.InfoRozpocznijNowaGre), ShadowToast.getTextOfLatestToast());
        assertEquals(30, zapisane(1));
    }

    @Test
    public void invalidValuesShowTheirMessageAndStoreNothing() {
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();
        Host.kliknij(menu, "Ustawienia");
        StolicePanstwUstawieniaActivity ekran = Host.otworzNastepne(menu, StolicePanstwUstawieniaActivity.class);
        // 0 falls below the accepted range and 101 above it, and a non-numeric count gets a fixed
        // message. Europe stays checked, so only the count fails.
        String[][] przypadki = {{"0", ekran.getString(R.string.errIloscPytanToLow)},
                {"101", ekran.getString(R.string.errIloscPytanToHigh)},
                {"dużo", "Błędna ilość pytań"}};
        for (String[] przypadek : przypadki) {
            wpisz(ekran, przypadek[0], true);
            Host.kliknij(ekran, "Zapisz");
            assertEquals(przypadek[1], ShadowToast.getTextOfLatestToast());
        }
        // A valid count with no continent checked fails on its own message.
        wpisz(ekran, "10", false);
        Host.kliknij(ekran, "Zapisz");
        assertEquals(ekran.getString(R.string.errBrakWybranychKontynentow), ShadowToast.getTextOfLatestToast());

        assertFalse(ekran.isFinishing());
        // The stored values still read 15 and 111111, so none of the four failed saves wrote
        // anything.
        assertEquals(15, zapisane(1));
        assertEquals(111111, zapisane(2));
    }

    @Test
    public void closingTheSettingsStopsTheirTimer() throws Exception {
        // Host.zostawiaTimer gets the menu label and the screen class, and false is the expected
        // answer.
        assertFalse(Host.zostawiaTimer("Ustawienia", StolicePanstwUstawieniaActivity.class));
    }
}

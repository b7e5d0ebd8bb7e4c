package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The "pick the capital" quiz: a country and its flag are shown; the user picks one of four capitals. */
@RunWith(RobolectricTestRunner.class)
public class QuizWybierzStoliceTest {

    @Test
    public void fourQuestionsThreeRightEndWithTheGradeForSeventyFivePercent() {
        ustaw(1, 4);
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();
        Host.kliknij(menu, "Quiz: wybierz stolicę");
        StolicePanstwWybierzStoliceActivity quiz = Host.otworzNastepne(menu, StolicePanstwWybierzStoliceActivity.class);
        assertEquals(StolicePanstwReklamaActivity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());

        Host.kliknij(quiz, "Rozpocznij test");
        for (boolean dobrze : new boolean[] {true, false, true, true}) {
            String poprawna = odpowiedz(quiz, dobrze);
            // A wrong answer is told the right capital.
            assertEquals(dobrze ? quiz.getString(R.string.PoprawnaOdp) : poprawna, ShadowToast.getTextOfLatestToast());
        }

        String ocena = quiz.getString(R.string.KomentarzOcenyPoprawnie3);
        assertEquals(quiz.getString(R.string.Ocena) + ocena, tekst(quiz, R.id.lbPodsumowanie));
        assertEquals(ocena, tekst(quiz, R.id.lbOcenaLabelTest1));
        assertEquals(quiz.getString(R.string.KomentarzWynikuPoprawnie3), tekst(quiz, R.id.lbOcenaOpisTest1));
        assertTrue(quiz.findViewById(R.id.lbOcenaLabelTest1).isShown());
        assertEquals("3", tekst(quiz, R.id.lbPoprawnych));
        assertEquals("1", tekst(quiz, R.id.lbBlednych));
    }

    @Test
    public void onlyTheEnabledContinentIsAskedAndTheNextAnswerIsNeverTheOneJustPicked() throws Exception {
        // South America alone (12 countries, lp 130-141): with 80 questions a missing redraw would
        // let the picked capital come back as the next answer almost surely.
        ustaw(1, 80);
        ustaw(2, 100);
        StolicePanstwWybierzStoliceActivity quiz = rozpocznij().get();
        Map<String, Map<String, String>> ameryka = new HashMap<>();
        for (Map<String, String> panstwo : Host.panstwa(quiz)) {
            if (panstwo.get("kont").equals("Ameryka Południowa")) ameryka.put(panstwo.get("panstwo"), panstwo);
        }
        assertEquals(12, ameryka.size());
        Set<String> stolice = new HashSet<>();
        for (Map<String, String> panstwo : ameryka.values()) stolice.add(panstwo.get("stolica"));
        ImageView flaga = quiz.findViewById(R.id.imgFlagaBig);

        String wybrana = null;
        for (int nr = 1; nr <= 80; nr++) {
            assertEquals(String.valueOf(nr), tekst(quiz, R.id.lbPytanieNr));
            Map<String, String> panstwo = ameryka.get(tekst(quiz, R.id.lbPanstwo));
            String poprawna = tekst(quiz, R.id.lbOdpowiedz);
            assertEquals(panstwo.get("stolica"), poprawna);
            assertEquals(quiz.getResources().getIdentifier(panstwo.get("img"), "drawable", quiz.getPackageName()),
                    shadowOf(flaga.getDrawable()).getCreatedFromResId());
            Set<String> odpowiedzi = new HashSet<>(odpowiedzi(quiz));
            assertEquals(odpowiedzi.toString(), 4, odpowiedzi.size());
            assertTrue(odpowiedzi.contains(poprawna));
            assertTrue(odpowiedzi.toString(), stolice.containsAll(odpowiedzi));
            assertNotEquals(wybrana, poprawna);

            assertFalse(quiz.findViewById(R.id.btnWybierzStoliceSprawdzOdpowiedz).isEnabled());
            wybrana = Host.zaznacz(quiz.findViewById(R.id.rgGrupaOdpowiedzi), poprawna, nr % 2 == 0);
            assertTrue(quiz.findViewById(R.id.btnWybierzStoliceSprawdzOdpowiedz).isEnabled());
            Host.kliknij(quiz, "Sprawdź odpowiedź");
        }
    }

    @Test
    public void leavingMidTestAsksFirstButNotOnceTheTestHasEnded() {
        ustaw(1, 1);
        StolicePanstwWybierzStoliceActivity quiz = rozpocznij().get();

        Host.kliknij(quiz, "Zamknij");
        odmow(quiz, R.string.TytulPytaniaNr2);
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        odmow(quiz, R.string.TytulPytaniaNr2);
        Host.kliknij(quiz, "Ustawienia");
        odmow(quiz, R.string.TytulPytaniaNr1);
        assertNull(shadowOf(quiz).getNextStartedActivity());
        assertTrue(quiz.findViewById(R.id.btnWybierzStoliceSprawdzOdpowiedz).isShown());

        odpowiedz(quiz, true); // the only question: the test ends
        AlertDialog ostatnie = ShadowAlertDialog.getLatestAlertDialog();
        Host.kliknij(quiz, "Zamknij");
        assertSame(ostatnie, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void enlargedFlagDuringATestNamesTheCountryButNotTheCapital() {
        StolicePanstwWybierzStoliceActivity quiz = rozpocznij().get();
        int flaga = shadowOf(((ImageView) quiz.findViewById(R.id.imgFlagaBig)).getDrawable()).getCreatedFromResId();

        Host.kliknij(quiz, "Powiększ flagę");
        StolicePanstwPowiekszonaFlagaActivity powiekszona =
                Host.otworzNastepne(quiz, StolicePanstwPowiekszonaFlagaActivity.class);

        ImageView duza = powiekszona.findViewById(R.id.imgFlagaPowiekszona);
        assertEquals(flaga, shadowOf(duza.getDrawable()).getCreatedFromResId());
        assertTrue(powiekszona.findViewById(R.id.lbFPPanstwo).isShown());
        assertEquals(tekst(quiz, R.id.lbPanstwo), tekst(powiekszona, R.id.lbFPPanstwo));
        assertFalse(powiekszona.findViewById(R.id.lbFPStolica).isShown());
    }

    @Test
    public void turningTheDeviceKeepsTheQuestionPickAndScoreAndShowsNoSecondAd() {
        ustaw(1, 2);
        ActivityController<StolicePanstwWybierzStoliceActivity> kontroler = rozpocznij();
        odpowiedz(kontroler.get(), true);
        StolicePanstwWybierzStoliceActivity quiz = kontroler.get();
        String wybrana = Host.zaznacz(quiz.findViewById(R.id.rgGrupaOdpowiedzi), tekst(quiz, R.id.lbOdpowiedz), false);
        List<String> pytanie = pytanie(quiz);

        quiz = obroc(kontroler);
        assertEquals(pytanie, pytanie(quiz));
        assertEquals(wybrana, zaznaczona(quiz));
        assertTrue(quiz.findViewById(R.id.btnWybierzStoliceSprawdzOdpowiedz).isEnabled());
        assertNull(shadowOf(quiz).getNextStartedActivity());

        Host.kliknij(quiz, "Sprawdź odpowiedź");
        // One of two right: 50%, the lowest passing grade; it stays on screen after turning.
        List<String> wynik = wynik(quiz);
        assertEquals(quiz.getString(R.string.Ocena) + quiz.getString(R.string.KomentarzOcenyPoprawnie0), wynik.get(0));
        quiz = obroc(kontroler);
        assertEquals(wynik, wynik(quiz));
        assertTrue(quiz.findViewById(R.id.lbOcenaLabelTest1).isShown());
    }

    /** Stores a setting as the settings screen does (1 question count, 2 continents, 3 learning mode). */
    private static void ustaw(int id, int wartosc) {
        StolicePanstwOpenHelper ustawienia = new StolicePanstwOpenHelper(RuntimeEnvironment.getApplication());
        ustawienia.updateUstawien(id, "", wartosc);
        ustawienia.close();
    }

    /** Opens the quiz from the start menu, checks that it shows the ad screen first, and starts a test. */
    private static ActivityController<StolicePanstwWybierzStoliceActivity> rozpocznij() {
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();
        Host.kliknij(menu, "Quiz: wybierz stolicę");
        ActivityController<StolicePanstwWybierzStoliceActivity> kontroler =
                Host.otworzNastepneDoObrotu(menu, StolicePanstwWybierzStoliceActivity.class);
        assertEquals(StolicePanstwReklamaActivity.class.getName(),
                shadowOf(kontroler.get()).getNextStartedActivity().getComponent().getClassName());
        Host.kliknij(kontroler.get(), "Rozpocznij test");
        return kontroler;
    }

    private static StolicePanstwWybierzStoliceActivity obroc(
            ActivityController<StolicePanstwWybierzStoliceActivity> kontroler) {
        kontroler.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return kontroler.get();
    }

    /** Checks that the latest dialog is showing and asks {@code tytul}, answers it "Nie" and checks the quiz stays. */
    private static void odmow(Activity quiz, int tytul) {
        AlertDialog pytanie = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pytanie.isShowing());
        assertEquals(quiz.getString(tytul), shadowOf(pytanie).getTitle().toString());
        pytanie.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quiz.isFinishing());
    }

    /** Answers by the answer the screen holds, right or wrong, and returns the right one. */
    private static String odpowiedz(Activity quiz, boolean dobrze) {
        String poprawna = tekst(quiz, R.id.lbOdpowiedz);
        Host.zaznacz(quiz.findViewById(R.id.rgGrupaOdpowiedzi), poprawna, dobrze);
        Host.kliknij(quiz, "Sprawdź odpowiedź");
        return poprawna;
    }

    private static List<String> odpowiedzi(Activity quiz) {
        RadioGroup grupa = quiz.findViewById(R.id.rgGrupaOdpowiedzi);
        List<String> odpowiedzi = new ArrayList<>();
        for (int i = 0; i < grupa.getChildCount(); i++) {
            odpowiedzi.add(((RadioButton) grupa.getChildAt(i)).getText().toString());
        }
        return odpowiedzi;
    }

    private static String zaznaczona(Activity quiz) {
        RadioGroup grupa = quiz.findViewById(R.id.rgGrupaOdpowiedzi);
        RadioButton zaznaczona = quiz.findViewById(grupa.getCheckedRadioButtonId());
        return zaznaczona == null ? null : zaznaczona.getText().toString();
    }

    /** The question as the screen holds it, and the score so far. */
    private static List<String> pytanie(Activity quiz) {
        List<String> pytanie = new ArrayList<>(odpowiedzi(quiz));
        pytanie.addAll(Arrays.asList(tekst(quiz, R.id.lbPanstwo), tekst(quiz, R.id.lbOdpowiedz),
                tekst(quiz, R.id.lbPytanieNr), tekst(quiz, R.id.lbPoprawnych), tekst(quiz, R.id.lbBlednych)));
        return pytanie;
    }

    /** The summary at the end: grade line, grade, comment and the counters. */
    private static List<String> wynik(Activity quiz) {
        return Arrays.asList(tekst(quiz, R.id.lbPodsumowanie), tekst(quiz, R.id.lbOcenaLabelTest1),
                tekst(quiz, R.id.lbOcenaOpisTest1), tekst(quiz, R.id.lbPoprawnych), tekst(quiz, R.id.lbBlednych));
    }

    private static String tekst(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

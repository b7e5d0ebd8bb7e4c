/*
 * Robolectric tests drive the capital quiz, where a country and its flag are shown and four
 * capitals are offered, from its start-menu button through grading, leaving and a device turn.
 * Each test reads the right capital from lbOdpowiedz, has Host.zaznacz pick it or another option
 * in rgGrupaOdpowiedzi, and presses the check button by its text. The helpers pytanie and wynik
 * turn the screen into ordered string lists, so state kept across a turn is checked by comparing
 * two lists.
 */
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The "pick the capital" quiz: a country and its flag are shown; the user picks one of four capitals. */
@RunWith(RobolectricTestRunner.class)
public class QuizWybierzStoliceTest {

    @Test
    public void fourQuestionsThreeRightEndWithTheGradeForSeventyFivePercent() {
        // Four questions answered true, false, true, true give 3 of 4, or 75%, the
        // KomentarzOcenyPoprawnie3 grade.
        Host.ustaw(1, 4);
        StolicePanstwWybierzStoliceActivity quiz = rozpocznij().get();
        for (boolean dobrze : new boolean[] {true, false, true, true}) {
            String poprawna = odpowiedz(quiz, dobrze);
            // A wrong answer is told the right capital.
            assertEquals(dobrze ? quiz.getString(R.string.PoprawnaOdp) : poprawna, ShadowToast.getTextOfLatestToast());
        }

        String ocena = quiz.getString(R.string.KomentarzOcenyPoprawnie3);
        assertEquals(quiz.getString(R.string.Ocena) + ocena, Host.tekst(quiz, R.id.lbPodsumowanie));
        assertEquals(ocena, Host.tekst(quiz, R.id.lbOcenaLabelTest1));
        assertEquals(quiz.getString(R.string.KomentarzWynikuPoprawnie3), Host.tekst(quiz, R.id.lbOcenaOpisTest1));
        assertTrue(quiz.findViewById(R.id.lbOcenaLabelTest1).isShown());
        assertEquals("3", Host.tekst(quiz, R.id.lbPoprawnych));
        assertEquals("1", Host.tekst(quiz, R.id.lbBlednych));
    }

    @Test
    public void onlyTheEnabledContinentIsAskedAndTheNextAnswerIsNeverTheOneJustPicked() throws Exception {
        // South America alone (12 countries, lp 130-141): with 80 questions a missing redraw would
        // let the picked capital come back as the next answer almost surely.
        Host.ustaw(1, 80);
        Host.ustaw(2, 100);
        StolicePanstwWybierzStoliceActivity quiz = rozpocznij().get();
        Map<String, Map<String, String>> ameryka = new HashMap<>();
        for (Map<String, String> panstwo : Host.panstwa(quiz)) {
            // Keyed by country, the text lbPanstwo shows in this quiz; the entry gives the capital
            // and img expected for that question.
            if (panstwo.get("kont").equals("Ameryka Południowa")) ameryka.put(panstwo.get("panstwo"), panstwo);
        }
        // Guards the data: another count means the list changed, and the chance of a repeat the
        // test relies on changes with it.
        assertEquals(12, ameryka.size());
        Set<String> stolice = new HashSet<>();
        // Every offered capital must come from these 12.
        for (Map<String, String> panstwo : ameryka.values()) stolice.add(panstwo.get("stolica"));
        ImageView flaga = quiz.findViewById(R.id.imgFlagaBig);

        String wybrana = null;
        for (int nr = 1; nr <= 80; nr++) {
            assertEquals(String.valueOf(nr), Host.tekst(quiz, R.id.lbPytanieNr));
            // A country outside the enabled continent finds no entry, and the next line then
            // throws.
            Map<String, String> panstwo = ameryka.get(Host.tekst(quiz, R.id.lbPanstwo));
            String poprawna = Host.tekst(quiz, R.id.lbOdpowiedz);
            assertEquals(panstwo.get("stolica"), poprawna);
            // The flag must be the drawable resource named by the country's img field.
            assertEquals(quiz.getResources().getIdentifier(panstwo.get("img"), "drawable", quiz.getPackageName()),
                    shadowOf(flaga.getDrawable()).getCreatedFromResId());
            Set<String> odpowiedzi = new HashSet<>(odpowiedzi(quiz));
            assertEquals(odpowiedzi.toString(), 4, odpowiedzi.size());
            assertTrue(odpowiedzi.contains(poprawna));
            assertTrue(odpowiedzi.toString(), stolice.containsAll(odpowiedzi));
            // wybrana starts as null, so the first comparison passes; afterwards it is the capital
            // picked one question earlier.
            assertNotEquals(wybrana, poprawna);

            assertFalse(quiz.findViewById(R.id.btnWybierzStoliceSprawdzOdpowiedz).isEnabled());
            // Right on even numbers and wrong on odd ones; the returned text is the option
            // actually picked.
            wybrana = Host.zaznacz(quiz.findViewById(R.id.rgGrupaOdpowiedzi), poprawna, nr % 2 == 0);
            assertTrue(quiz.findViewById(R.id.btnWybierzStoliceSprawdzOdpowiedz).isEnabled());
            Host.kliknij(quiz, "Sprawdź odpowiedź");
        }
    }

    @Test
    public void leavingMidTestAsksFirstButNotOnceTheTestHasEnded() {
        // One question, so the first right answer ends the test.
        Host.ustaw(1, 1);
        StolicePanstwWybierzStoliceActivity quiz = rozpocznij().get();

        // Close and back ask with TytulPytaniaNr2 and settings with TytulPytaniaNr1; each is
        // declined, so the test must still run afterwards.
        Host.kliknij(quiz, "Zamknij");
        Host.odmow(quiz, R.string.TytulPytaniaNr2);
        Host.wstecz(quiz);
        Host.odmow(quiz, R.string.TytulPytaniaNr2);
        Host.kliknij(quiz, "Ustawienia");
        Host.odmow(quiz, R.string.TytulPytaniaNr1);
        assertNull(shadowOf(quiz).getNextStartedActivity());
        assertTrue(quiz.findViewById(R.id.btnWybierzStoliceSprawdzOdpowiedz).isShown());

        odpowiedz(quiz, true); // the only question: the test ends
        // Remembered so that a new dialog after the end would show up as a different object.
        AlertDialog ostatnie = ShadowAlertDialog.getLatestAlertDialog();
        Host.kliknij(quiz, "Zamknij");
        assertSame(ostatnie, ShadowAlertDialog.getLatestAlertDialog());
        // After the end, closing asks nothing and the activity is finishing.
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void enlargedFlagDuringATestNamesTheCountryButNotTheCapital() {
        StolicePanstwWybierzStoliceActivity quiz = rozpocznij().get();
        // Resource of the first question's flag, compared with the enlarged image below.
        int flaga = shadowOf(((ImageView) quiz.findViewById(R.id.imgFlagaBig)).getDrawable()).getCreatedFromResId();

        Host.kliknij(quiz, "Powiększ flagę");
        StolicePanstwPowiekszonaFlagaActivity powiekszona =
                Host.otworzNastepne(quiz, StolicePanstwPowiekszonaFlagaActivity.class);

        ImageView duza = powiekszona.findViewById(R.id.imgFlagaPowiekszona);
        assertEquals(flaga, shadowOf(duza.getDrawable()).getCreatedFromResId());
        assertTrue(powiekszona.findViewById(R.id.lbFPPanstwo).isShown());
        // The enlarged screen shows the country as the question names it and hides the capital,
        // which is the answer.
        assertEquals(Host.tekst(quiz, R.id.lbPanstwo), Host.tekst(powiekszona, R.id.lbFPPanstwo));
        assertFalse(powiekszona.findViewById(R.id.lbFPStolica).isShown());
    }

    @Test
    public void turningTheDeviceKeepsTheQuestionPickAndScoreAndShowsNoSecondAd() {
        // Two questions: one right answer, then an unchecked wrong pick on the second, so the turn
        // happens mid-question.
        Host.ustaw(1, 2);
        ActivityController<StolicePanstwWybierzStoliceActivity> kontroler = rozpocznij();
        odpowiedz(kontroler.get(), true);
        StolicePanstwWybierzStoliceActivity quiz = kontroler.get();
        String wybrana = Host.zaznacz(quiz.findViewById(R.id.rgGrupaOdpowiedzi), Host.tekst(quiz, R.id.lbOdpowiedz), false);
        List<String> pytanie = pytanie(quiz);

        // Host.obroc returns the activity after the turn, and every later read uses that instance.
        quiz = Host.obroc(kontroler);
        assertEquals(pytanie, pytanie(quiz));
        assertEquals(wybrana, zaznaczona(quiz));
        assertTrue(quiz.findViewById(R.id.btnWybierzStoliceSprawdzOdpowiedz).isEnabled());
        // The turn starts no activity, and the check button stays enabled because the pick was
        // kept.
        assertNull(shadowOf(quiz).getNextStartedActivity());

        // Checking the wrong pick makes 1 right of 2.
        Host.kliknij(quiz, "Sprawdź odpowiedź");
        // One of two right: 50%, the lowest passing grade; it stays on screen after turning.
        List<String> wynik = wynik(quiz);
        assertEquals(quiz.getString(R.string.Ocena) + quiz.getString(R.string.KomentarzOcenyPoprawnie0), wynik.get(0));
        quiz = Host.obroc(kontroler);
        assertEquals(wynik, wynik(quiz));
        // After a second turn the summary is unchanged and its grade label is still on screen.
        assertTrue(quiz.findViewById(R.id.lbOcenaLabelTest1).isShown());
    }

    /** Answers by the answer the screen holds, right or wrong, and returns the right one. */
    private static String odpowiedz(Activity quiz, boolean dobrze) {
        // Read first, since the check replaces the question on screen.
        String poprawna = Host.tekst(quiz, R.id.lbOdpowiedz);
        Host.zaznacz(quiz.findViewById(R.id.rgGrupaOdpowiedzi), poprawna, dobrze);
        Host.kliknij(quiz, "Sprawdź odpowiedź");
        return poprawna;
    }

    private static List<String> odpowiedzi(Activity quiz) {
        // Option texts in screen order; every child of the group must be a RadioButton.
        RadioGroup grupa = quiz.findViewById(R.id.rgGrupaOdpowiedzi);
        List<String> odpowiedzi = new ArrayList<>();
        for (int i = 0; i < grupa.getChildCount(); i++) {
            odpowiedzi.add(((RadioButton) grupa.getChildAt(i)).getText().toString());
        }
        return odpowiedzi;
    }

    /**
     * With nothing checked the id is -1, findViewById gives null, and null is returned.
     */
    private static String zaznaczona(Activity quiz) {
        RadioGroup grupa = quiz.findViewById(R.id.rgGrupaOdpowiedzi);
        RadioButton zaznaczona = quiz.findViewById(grupa.getCheckedRadioButtonId());
        return zaznaczona == null ? null : zaznaczona.getText().toString();
    }

    /** The question as the screen holds it, and the score so far. */
    private static List<String> pytanie(Activity quiz) {
        // The options lead the list in screen order, followed by the country, the right capital,
        // the question number and both counters.
        List<String> pytanie = new ArrayList<>(odpowiedzi(quiz));
        pytanie.addAll(Arrays.asList(Host.tekst(quiz, R.id.lbPanstwo), Host.tekst(quiz, R.id.lbOdpowiedz),
                Host.tekst(quiz, R.id.lbPytanieNr), Host.tekst(quiz, R.id.lbPoprawnych), Host.tekst(quiz, R.id.lbBlednych)));
        return pytanie;
    }

    /** The summary at the end: grade line, grade, comment and the counters. */
    private static List<String> wynik(Activity quiz) {
        // Summary line, grade, comment and both counters, in a fixed order for list comparison.
        return Arrays.asList(Host.tekst(quiz, R.id.lbPodsumowanie), Host.tekst(quiz, R.id.lbOcenaLabelTest1),
                Host.tekst(quiz, R.id.lbOcenaOpisTest1), Host.tekst(quiz, R.id.lbPoprawnych), Host.tekst(quiz, R.id.lbBlednych));
    }

    /** Opens this quiz from its start-menu button, after the ad screen, and starts a test. */
    private static ActivityController<StolicePanstwWybierzStoliceActivity> rozpocznij() {
        return Host.rozpocznijQuiz("Quiz: wybierz stolicę", StolicePanstwWybierzStoliceActivity.class);
    }

    @Test
    public void leavingWithoutATestStopsTheQuizTimer() throws Exception {
        // Same label and class as rozpocznij; Host.zostawiaTimer must return false for them.
        assertFalse(Host.zostawiaTimer("Quiz: wybierz stolicę", StolicePanstwWybierzStoliceActivity.class));
    }
}

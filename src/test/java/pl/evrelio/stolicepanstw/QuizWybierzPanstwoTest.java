/*
 * Robolectric tests cover the quiz that shows a capital and a flag and offers four countries, from
 * its start-menu button through grading, leaving and a device turn. The helper odpowiedz reads the
 * right country from lbWybierzPanstwoOdpowiedz, has Host.zaznacz pick it or another option, and
 * presses the check button. The helpers pytanie and wynik turn the screen into ordered string
 * lists, so a turn can be tested by comparing two lists. Host.ustaw settings are always made
 * before rozpocznij, and the dialogs that ask before leaving are declined with Host.odmow by their
 * title.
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

/** The "pick the country" quiz: a capital and its country's flag are shown; the user picks one of four countries. */
@RunWith(RobolectricTestRunner.class)
public class QuizWybierzPanstwoTest {

    @Test
    public void fourQuestionsThreeRightEndWithTheGradeForSeventyFivePercent() {
        // True, false, true, true leaves 3 right and 1 wrong: 3 of 4 is 75%, which expects
        // KomentarzOcenyPoprawnie3.
        Host.ustaw(1, 4);
        StolicePanstwWybierzPanstwoActivity quiz = rozpocznij().get();
        for (boolean dobrze : new boolean[] {true, false, true, true}) {
            // odpowiedz returns the right country read before the check, which is what the toast
            // names after a wrong pick.
            String poprawna = odpowiedz(quiz, dobrze);
            // A wrong answer is told the right country.
            assertEquals(dobrze ? quiz.getString(R.string.PoprawnaOdp) : poprawna, ShadowToast.getTextOfLatestToast());
        }

        String ocena = quiz.getString(R.string.KomentarzOcenyPoprawnie3);
        // The summary line is Ocena followed by the grade text, and the same grade text fills
        // lbOcenaLabelTest2.
        assertEquals(quiz.getString(R.string.Ocena) + ocena, Host.tekst(quiz, R.id.lbWybierzPanstwoPodsumowanie));
        assertEquals(ocena, Host.tekst(quiz, R.id.lbOcenaLabelTest2));
        assertEquals(quiz.getString(R.string.KomentarzWynikuPoprawnie3), Host.tekst(quiz, R.id.lbOcenaOpisTest2));
        assertTrue(quiz.findViewById(R.id.lbOcenaLabelTest2).isShown());
        assertEquals("3", Host.tekst(quiz, R.id.lbWybierzPanstwoPoprawnych));
        assertEquals("1", Host.tekst(quiz, R.id.lbWybierzPanstwoBlednych));
    }

    @Test
    public void learningModeSummaryGivesTheResultAndAdvice() {
        // One of three right: 33%, below half.
        Host.ustaw(1, 3);
        // With setting 3 at 1, the summary is expected to start with WynikTrybuNauki, and the
        // grade label to show KomentarzNaukowyMinus instead of a grade.
        Host.ustaw(3, 1);
        StolicePanstwWybierzPanstwoActivity quiz = rozpocznij().get();
        // False, true, false gives 1 right and 2 wrong, as the counters below expect.
        for (boolean dobrze : new boolean[] {false, true, false}) odpowiedz(quiz, dobrze);

        String wynik = quiz.getString(R.string.KomentarzWynikuBlednie3);
        assertEquals(quiz.getString(R.string.WynikTrybuNauki) + wynik, Host.tekst(quiz, R.id.lbWybierzPanstwoPodsumowanie));
        assertEquals(quiz.getString(R.string.KomentarzNaukowyMinus), Host.tekst(quiz, R.id.lbOcenaLabelTest2));
        assertEquals(wynik, Host.tekst(quiz, R.id.lbOcenaOpisTest2));
        assertTrue(quiz.findViewById(R.id.lbOcenaLabelTest2).isShown());
        assertEquals("1", Host.tekst(quiz, R.id.lbWybierzPanstwoPoprawnych));
        assertEquals("2", Host.tekst(quiz, R.id.lbWybierzPanstwoBlednych));
    }

    @Test
    public void onlyTheEnabledContinentIsAskedAndTheNextAnswerIsNeverTheOneJustPicked() throws Exception {
        // Australia and Oceania alone (14 countries, lp 45-58): with 80 questions a missing redraw
        // would let the picked country come back as the next answer almost surely.
        Host.ustaw(1, 80);
        Host.ustaw(2, 1);
        StolicePanstwWybierzPanstwoActivity quiz = rozpocznij().get();
        Map<String, Map<String, String>> oceania = new HashMap<>();
        // Keyed by capital, because lbWybierzPanstwoPanstwo holds the capital here; a capital from
        // another continent finds no entry, and the lookup below then throws.
        for (Map<String, String> panstwo : Host.panstwa(quiz)) {
            if (panstwo.get("kont").equals("Australia i Oceania")) oceania.put(panstwo.get("stolica"), panstwo);
        }
        // Guards the data: another count means the country list changed, and the chance of a
        // repeat the test relies on changes with it.
        assertEquals(14, oceania.size());
        Set<String> panstwa = new HashSet<>();
        // Allowed answers are these country names; an option from elsewhere fails containsAll
        // below.
        for (Map<String, String> panstwo : oceania.values()) panstwa.add(panstwo.get("panstwo"));
        ImageView flaga = quiz.findViewById(R.id.imgWybierzPanstwoFlagaBig);

        String wybrana = null;
        for (int nr = 1; nr <= 80; nr++) {
            // The question counter must follow the loop index, so each check advances exactly one
            // question.
            assertEquals(String.valueOf(nr), Host.tekst(quiz, R.id.lbWybierzPanstwoPytanieNr));
            Map<String, String> panstwo = oceania.get(Host.tekst(quiz, R.id.lbWybierzPanstwoPanstwo));
            String poprawna = Host.tekst(quiz, R.id.lbWybierzPanstwoOdpowiedz);
            assertEquals(panstwo.get("panstwo"), poprawna);
            // The flag must be the drawable named by the img field of the asked country, looked up
            // by name in this package.
            assertEquals(quiz.getResources().getIdentifier(panstwo.get("img"), "drawable", quiz.getPackageName()),
                    shadowOf(flaga.getDrawable()).getCreatedFromResId());
            Set<String> odpowiedzi = new HashSet<>(odpowiedzi(quiz));
            assertEquals(odpowiedzi.toString(), 4, odpowiedzi.size());
            assertTrue(odpowiedzi.contains(poprawna));
            assertTrue(odpowiedzi.toString(), panstwa.containsAll(odpowiedzi));
            // On the first pass wybrana is null and this passes; afterwards it holds the previous
            // pick, which must not be the new right answer.
            assertNotEquals(wybrana, poprawna);

            assertFalse(quiz.findViewById(R.id.btnWybierzPanstwoSprawdzOdpowiedz).isEnabled());
            // Even question numbers are answered right and odd ones wrong, so the redraw rule is
            // exercised after both kinds of pick.
            wybrana = Host.zaznacz(quiz.findViewById(R.id.rgWybierzPanstwoGrupaOdpowiedzi), poprawna, nr % 2 == 0);
            assertTrue(quiz.findViewById(R.id.btnWybierzPanstwoSprawdzOdpowiedz).isEnabled());
            Host.kliknij(quiz, "Sprawdź odpowiedź");
        }
    }

    @Test
    public void leavingMidTestAsksFirstButNotOnceTheTestHasEnded() {
        // A single question, so one right answer ends the test.
        Host.ustaw(1, 1);
        StolicePanstwWybierzPanstwoActivity quiz = rozpocznij().get();

        // Zamknij and the back key both ask with title TytulPytaniaNr2 and settings asks with
        // TytulPytaniaNr1; declining each one must leave the quiz in place.
        Host.kliknij(quiz, "Zamknij");
        Host.odmow(quiz, R.string.TytulPytaniaNr2);
        Host.wstecz(quiz);
        Host.odmow(quiz, R.string.TytulPytaniaNr2);
        Host.kliknij(quiz, "Ustawienia");
        Host.odmow(quiz, R.string.TytulPytaniaNr1);
        // No activity was started after the declined settings dialog, and the check button still
        // shows, so the test is still running.
        assertNull(shadowOf(quiz).getNextStartedActivity());
        assertTrue(quiz.findViewById(R.id.btnWybierzPanstwoSprawdzOdpowiedz).isShown());

        odpowiedz(quiz, true); // the only question: the test ends
        // The last dialog is kept so that any dialog shown after the end would be a different
        // object.
        AlertDialog ostatnie = ShadowAlertDialog.getLatestAlertDialog();
        Host.kliknij(quiz, "Zamknij");
        assertSame(ostatnie, ShadowAlertDialog.getLatestAlertDialog());
        // With the test over, Zamknij closes the quiz without asking.
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void enlargedFlagDuringATestNamesTheCapitalButNotTheCountry() {
        StolicePanstwWybierzPanstwoActivity quiz = rozpocznij().get();
        int flaga = shadowOf(((ImageView) quiz.findViewById(R.id.imgWybierzPanstwoFlagaBig)).getDrawable())
                .getCreatedFromResId();

        Host.kliknij(quiz, "Powiększ flagę");
        StolicePanstwPowiekszonaFlagaActivity powiekszona =
                Host.otworzNastepne(quiz, StolicePanstwPowiekszonaFlagaActivity.class);

        ImageView duza = powiekszona.findViewById(R.id.imgFlagaPowiekszona);
        assertEquals(flaga, shadowOf(duza.getDrawable()).getCreatedFromResId());
        assertTrue(powiekszona.findViewById(R.id.lbFPStolica).isShown());
        // The enlarged screen repeats the capital exactly as the question shows it, and hides the
        // country, which is the answer.
        assertEquals(Host.tekst(quiz, R.id.lbWybierzPanstwoPanstwo), Host.tekst(powiekszona, R.id.lbFPStolica));
        assertFalse(powiekszona.findViewById(R.id.lbFPPanstwo).isShown());
    }

    @Test
    public void turningTheDeviceKeepsTheQuestionPickAndScoreAndShowsNoSecondAd() {
        // Two questions: the first is answered right, then a wrong option is picked on the second
        // but not checked, so the turn happens mid-question.
        Host.ustaw(1, 2);
        ActivityController<StolicePanstwWybierzPanstwoActivity> kontroler = rozpocznij();
        odpowiedz(kontroler.get(), true);
        StolicePanstwWybierzPanstwoActivity quiz = kontroler.get();
        String wybrana = Host.zaznacz(quiz.findViewById(R.id.rgWybierzPanstwoGrupaOdpowiedzi),
                Host.tekst(quiz, R.id.lbWybierzPanstwoOdpowiedz), false);
        List<String> pytanie = pytanie(quiz);

        // The turn yields a new activity instance from Host.obroc, and all later reads use that
        // one.
        quiz = Host.obroc(kontroler);
        assertEquals(pytanie, pytanie(quiz));
        assertEquals(wybrana, zaznaczona(quiz));
        // The check button stays enabled because the pick survived the turn, and the turn starts
        // no activity.
        assertTrue(quiz.findViewById(R.id.btnWybierzPanstwoSprawdzOdpowiedz).isEnabled());
        assertNull(shadowOf(quiz).getNextStartedActivity());

        // This second check makes 1 right of 2.
        Host.kliknij(quiz, "Sprawdź odpowiedź");
        // One of two right: 50%, the lowest passing grade; it stays on screen after turning.
        List<String> wynik = wynik(quiz);
        assertEquals(quiz.getString(R.string.Ocena) + quiz.getString(R.string.KomentarzOcenyPoprawnie0), wynik.get(0));
        quiz = Host.obroc(kontroler);
        assertEquals(wynik, wynik(quiz));
        // The summary snapshot must match after a second turn, with the grade label still shown.
        assertTrue(quiz.findViewById(R.id.lbOcenaLabelTest2).isShown());
    }

    /** Answers by the answer the screen holds, right or wrong, and returns the right one. */
    private static String odpowiedz(Activity quiz, boolean dobrze) {
        // Read before the check, since checking replaces the question on screen.
        String poprawna = Host.tekst(quiz, R.id.lbWybierzPanstwoOdpowiedz);
        Host.zaznacz(quiz.findViewById(R.id.rgWybierzPanstwoGrupaOdpowiedzi), poprawna, dobrze);
        Host.kliknij(quiz, "Sprawdź odpowiedź");
        return poprawna;
    }

    /**
     * Texts of all children of the group in screen order; every child is cast to RadioButton.
     */
    private static List<String> odpowiedzi(Activity quiz) {
        RadioGroup grupa = quiz.findViewById(R.id.rgWybierzPanstwoGrupaOdpowiedzi);
        List<String> odpowiedzi = new ArrayList<>();
        for (int i = 0; i < grupa.getChildCount(); i++) {
            odpowiedzi.add(((RadioButton) grupa.getChildAt(i)).getText().toString());
        }
        return odpowiedzi;
    }

    /**
     * getCheckedRadioButtonId gives -1 when nothing is checked, findViewById then returns null,
     * and so does this method.
     */
    private static String zaznaczona(Activity quiz) {
        RadioGroup grupa = quiz.findViewById(R.id.rgWybierzPanstwoGrupaOdpowiedzi);
        RadioButton zaznaczona = quiz.findViewById(grupa.getCheckedRadioButtonId());
        return zaznaczona == null ? null : zaznaczona.getText().toString();
    }

    /** The question as the screen holds it, and the score so far. */
    private static List<String> pytanie(Activity quiz) {
        // The four options keep their screen order in the list, so equality after a turn also
        // requires the same order.
        List<String> pytanie = new ArrayList<>(odpowiedzi(quiz));
        pytanie.addAll(Arrays.asList(Host.tekst(quiz, R.id.lbWybierzPanstwoPanstwo),
                Host.tekst(quiz, R.id.lbWybierzPanstwoOdpowiedz), Host.tekst(quiz, R.id.lbWybierzPanstwoPytanieNr),
                Host.tekst(quiz, R.id.lbWybierzPanstwoPoprawnych), Host.tekst(quiz, R.id.lbWybierzPanstwoBlednych)));
        return pytanie;
    }

    /** The summary at the end: grade line, grade, comment and the counters. */
    private static List<String> wynik(Activity quiz) {
        // Five texts in a fixed order, so one list comparison checks the whole summary.
        return Arrays.asList(Host.tekst(quiz, R.id.lbWybierzPanstwoPodsumowanie), Host.tekst(quiz, R.id.lbOcenaLabelTest2),
                Host.tekst(quiz, R.id.lbOcenaOpisTest2), Host.tekst(quiz, R.id.lbWybierzPanstwoPoprawnych),
                Host.tekst(quiz, R.id.lbWybierzPanstwoBlednych));
    }

    /** Opens this quiz from its start-menu button, after the ad screen, and starts a test. */
    private static ActivityController<StolicePanstwWybierzPanstwoActivity> rozpocznij() {
        return Host.rozpocznijQuiz("Quiz: wybierz państwo", StolicePanstwWybierzPanstwoActivity.class);
    }

    @Test
    public void leavingWithoutATestStopsTheQuizTimer() throws Exception {
        // Same label and class as rozpocznij; Host.zostawiaTimer must return false for this quiz.
        assertFalse(Host.zostawiaTimer("Quiz: wybierz państwo", StolicePanstwWybierzPanstwoActivity.class));
    }
}

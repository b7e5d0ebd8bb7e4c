/*
 * Drives the choose-the-flag quiz from the start menu. Settings are stored first with Host.ustaw,
 * then Host.rozpocznijQuiz passes the ad screen and starts a test. Each question names a state in
 * lbWybierzFlagePanstwo and shows four flags. lbWybierzFlageOdpowiedz holds the 1-based position
 * of the right flag, which the tests read so they can answer right or wrong on purpose. The tests
 * cover the graded and learning summaries, the flags over many questions, selection by flag or
 * radio, the enlarged flag, and the timer on exit.
 */
package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizWybierzFlageTest {

    /**
     * FLAGI and RADIA are indexed by position minus 1, so position 1 is the first flag and its
     * radio.
     */
    private static final int[] FLAGI = {R.id.imgFlagaStolica1, R.id.imgFlagaStolica2, R.id.imgFlagaStolica3, R.id.imgFlagaStolica4};
    private static final int[] RADIA = {R.id.rbWybierzFlageStolica1, R.id.rbWybierzFlageStolica2, R.id.rbWybierzFlageStolica3, R.id.rbWybierzFlageStolica4};

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void quizFromStartMenuGradesThreeRightOfFourAsGood() {
        // Setting 1 is the question count, so the test ends after four answers.
        Host.ustaw(1, 4);
        StolicePanstwWybierzFlageActivity quiz = rozpocznij().get();

        boolean[] trafione = {true, false, true, true};
        for (boolean trafiona : trafione) {
            int poprawna = Integer.parseInt(Host.tekst(quiz, R.id.lbWybierzFlageOdpowiedz));
            // poprawna % 4 + 1 is the next position, wrapping 4 round to 1, so it always differs
            // from the right one. A right answer of 3 picks Flaga 4, and a right answer of 4 picks
            // Flaga 1.
            Host.kliknij(quiz, "Flaga " + (trafiona ? poprawna : poprawna % 4 + 1));
            Host.kliknij(quiz, "Sprawdź odpowiedź");
            assertEquals(quiz.getString(trafiona ? R.string.PoprawnaOdp : R.string.BlednaOdp), ShadowToast.getTextOfLatestToast());
        }

        // Three right of four earns the Poprawnie3 comment and the buzka_13 smiley, with the
        // question counter left at 4.
        assertEquals(quiz.getString(R.string.Ocena) + quiz.getString(R.string.KomentarzOcenyPoprawnie3), Host.tekst(quiz, R.id.lbWybierzFlagePodsumowanie));
        assertEquals(quiz.getString(R.string.KomentarzOcenyPoprawnie3), Host.tekst(quiz, R.id.lbOcenaLabelTest3));
        assertEquals(quiz.getString(R.string.KomentarzWynikuPoprawnie3), Host.tekst(quiz, R.id.lbOcenaOpisTest3));
        assertEquals(R.mipmap.buzka_13, shadowOf(((ImageView) quiz.findViewById(R.id.imgBuzkaTest3)).getDrawable()).getCreatedFromResId());
        assertEquals("3", Host.tekst(quiz, R.id.lbWybierzFlagePoprawnych));
        assertEquals("1", Host.tekst(quiz, R.id.lbWybierzFlageBlednych));
        assertEquals("4", Host.tekst(quiz, R.id.lbWybierzFlagePytanieNr));
        // Once the test is graded, the flag choice panel is hidden and the summary shows in its
        // place.
        assertFalse(quiz.findViewById(R.id.pnlWyboruFlagi).isShown());

        // On the summary the same button starts a new test, which resets the question number and
        // both counters.
        Host.kliknij(quiz, "Rozpocznij test");
        assertEquals("1", Host.tekst(quiz, R.id.lbWybierzFlagePytanieNr));
        assertEquals("0", Host.tekst(quiz, R.id.lbWybierzFlagePoprawnych));
        assertEquals("0", Host.tekst(quiz, R.id.lbWybierzFlageBlednych));
    }

    @Test
    public void learningModeSummaryGivesTheLearningVerdict() {
        Host.ustaw(1, 3);
        // Setting 3 turns on learning mode, which replaces the grade with a learning verdict.
        Host.ustaw(3, 1);
        StolicePanstwWybierzFlageActivity quiz = rozpocznij().get();

        for (boolean trafiona : new boolean[] {false, true, false}) {
            int poprawna = Integer.parseInt(Host.tekst(quiz, R.id.lbWybierzFlageOdpowiedz));
            Host.kliknij(quiz, "Flaga " + (trafiona ? poprawna : poprawna % 4 + 1));
            Host.kliknij(quiz, "Sprawdź odpowiedź");
        }

        // 1 of 3 is 33%.
        assertEquals(quiz.getString(R.string.WynikTrybuNauki) + quiz.getString(R.string.KomentarzWynikuBlednie3), Host.tekst(quiz, R.id.lbWybierzFlagePodsumowanie));
        assertEquals(quiz.getString(R.string.KomentarzNaukowyMinus), Host.tekst(quiz, R.id.lbOcenaLabelTest3));
        assertEquals(quiz.getString(R.string.KomentarzWynikuBlednie3), Host.tekst(quiz, R.id.lbOcenaOpisTest3));
        // At this score the smiley is buzka_12, and the label gives the learning minus comment
        // instead of a grade.
        assertEquals(R.mipmap.buzka_12, shadowOf(((ImageView) quiz.findViewById(R.id.imgBuzkaTest3)).getDrawable()).getCreatedFromResId());
        assertEquals("1", Host.tekst(quiz, R.id.lbWybierzFlagePoprawnych));
        assertEquals("2", Host.tekst(quiz, R.id.lbWybierzFlageBlednych));
    }

    @Test
    public void everyQuestionOffersFourDistinctFlagsOfEnabledContinentsOneOfTheNamedState() throws Exception {
        // Forty questions of four flags each, drawn from 12 states, make every flag return many
        // times, so the per-question checks cover the whole set.
        int pytan = 40;
        // Only South America: 12 states (lp 130-141), so a repeat or a state from beyond either edge would show.
        Host.ustaw(1, pytan);
        Host.ustaw(2, 100);
        Map<String, Map<String, String>> poFladze = new HashMap<>();
        // States are indexed by their img attribute, which equals the drawable's resource entry
        // name, so each shown flag maps back to its state.
        for (Map<String, String> panstwo : Host.panstwa(context)) poFladze.put(panstwo.get("img"), panstwo);
        StolicePanstwWybierzFlageActivity quiz = rozpocznij().get();
        Random los = new Random();

        for (int pytanie = 1; pytanie <= pytan; pytanie++) {
            Set<String> flagi = new HashSet<>();
            for (int pozycja = 1; pozycja <= 4; pozycja++) {
                ImageView obrazek = quiz.findViewById(FLAGI[pozycja - 1]);
                assertNotNull("pusta flaga " + pozycja, obrazek.getDrawable());
                int flaga = shadowOf(obrazek.getDrawable()).getCreatedFromResId();
                Map<String, String> panstwo = poFladze.get(context.getResources().getResourceEntryName(flaga));
                assertEquals("Ameryka Południowa", panstwo.get("kont"));
                flagi.add(panstwo.get("img"));

                // "Powiększ" beside the flag shows that flag and keeps that state's names for it.
                ((ViewGroup) obrazek.getParent()).getChildAt(2).performClick();
                Intent powiekszenie = shadowOf(quiz).getNextStartedActivity();
                assertEquals(flaga, powiekszenie.getIntExtra("FLAGA_INT", 0));
                assertEquals(panstwo.get("panstwo"), powiekszenie.getStringExtra("FLAGA_PANSTWO"));
                assertEquals(panstwo.get("stolica"), powiekszenie.getStringExtra("FLAGA_STOLICA"));
            }
            assertEquals(4, flagi.size());
            int poprawna = Integer.parseInt(Host.tekst(quiz, R.id.lbWybierzFlageOdpowiedz));
            int flagaPoprawna = shadowOf(((ImageView) quiz.findViewById(FLAGI[poprawna - 1])).getDrawable()).getCreatedFromResId();
            // The state named on screen must be the one whose flag sits at the answer position.
            assertEquals(poFladze.get(context.getResources().getResourceEntryName(flagaPoprawna)).get("panstwo"),
                    Host.tekst(quiz, R.id.lbWybierzFlagePanstwo));

            // A random pick answers right or wrong by chance; either way the quiz moves on to the
            // next question.
            int wybrana = los.nextInt(4) + 1;
            Host.kliknij(quiz, "Flaga " + wybrana);
            Host.kliknij(quiz, "Sprawdź odpowiedź");
            if (pytanie < pytan) {
                assertEquals(String.valueOf(pytanie + 1), Host.tekst(quiz, R.id.lbWybierzFlagePytanieNr));
                // The next question's right flag must not sit at the position just tapped.
                assertNotEquals(wybrana, Integer.parseInt(Host.tekst(quiz, R.id.lbWybierzFlageOdpowiedz)));
            }
        }
        // After the last answer the summary panel with the smiley is showing.
        assertTrue(quiz.findViewById(R.id.pnlBuzkaTest3).isShown());
    }

    @Test
    public void tappingAFlagOrItsRadioSelectsOnlyThatAnswerAndUnlocksTheCheck() {
        StolicePanstwWybierzFlageActivity quiz = rozpocznij().get();
        View sprawdz = quiz.findViewById(R.id.btnWybierzFlageSprawdzOdpowiedz);
        // A new question starts with no radio checked and the check button disabled.
        assertZaznaczona(quiz, 0);
        assertFalse(sprawdz.isEnabled());

        // Tapping the flag image selects like tapping its radio, and each later choice unchecks
        // the earlier one.
        kliknijFlage(quiz, 3);
        assertZaznaczona(quiz, 3);
        assertTrue(sprawdz.isEnabled());
        Host.kliknij(quiz, "Flaga 1");
        assertZaznaczona(quiz, 1);
        kliknijFlage(quiz, 4);
        assertZaznaczona(quiz, 4);
        kliknijFlage(quiz, 2);
        assertZaznaczona(quiz, 2);

        Host.kliknij(quiz, "Sprawdź odpowiedź");
        // Checking moves on to question 2, which clears the selection and locks the button again
        // until a new choice is made.
        assertEquals("2", Host.tekst(quiz, R.id.lbWybierzFlagePytanieNr));
        assertZaznaczona(quiz, 0);
        assertFalse(sprawdz.isEnabled());
        Host.kliknij(quiz, "Flaga 2");
        assertZaznaczona(quiz, 2);
        assertTrue(sprawdz.isEnabled());
    }

    @Test
    public void enlargedFlagDuringATestNamesNeitherStateNorCapital() {
        StolicePanstwWybierzFlageActivity quiz = rozpocznij().get();
        ImageView obrazek = quiz.findViewById(FLAGI[2]);
        int flaga = shadowOf(obrazek.getDrawable()).getCreatedFromResId();

        ((ViewGroup) obrazek.getParent()).getChildAt(2).performClick();
        StolicePanstwPowiekszonaFlagaActivity powiekszona = Host.otworzNastepne(quiz, StolicePanstwPowiekszonaFlagaActivity.class);

        // The enlarged screen shows the same drawable but keeps both names hidden, so it gives no
        // answer away during a test.
        assertEquals(flaga, shadowOf(((ImageView) powiekszona.findViewById(R.id.imgFlagaPowiekszona)).getDrawable()).getCreatedFromResId());
        assertFalse(powiekszona.findViewById(R.id.lbFPPanstwo).isShown());
        assertFalse(powiekszona.findViewById(R.id.lbFPStolica).isShown());
    }

    private static void kliknijFlage(StolicePanstwWybierzFlageActivity quiz, int pozycja) {
        // Taps the image itself and not its radio, so the flag's own click handler is the one
        // exercised.
        quiz.findViewById(FLAGI[pozycja - 1]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Only the radio of {@code pozycja} is checked; 0: none is. */
    private static void assertZaznaczona(StolicePanstwWybierzFlageActivity quiz, int pozycja) {
        for (int i = 1; i <= 4; i++) {
            assertEquals("radio " + i, i == pozycja, ((RadioButton) quiz.findViewById(RADIA[i - 1])).isChecked());
        }
    }

    /** Opens this quiz from its start-menu button, after the ad screen, and starts a test. */
    private static ActivityController<StolicePanstwWybierzFlageActivity> rozpocznij() {
        return Host.rozpocznijQuiz("Quiz: wybierz flagę", StolicePanstwWybierzFlageActivity.class);
    }

    @Test
    public void leavingWithoutATestStopsTheQuizTimer() throws Exception {
        assertFalse(Host.zostawiaTimer("Quiz: wybierz flagę", StolicePanstwWybierzFlageActivity.class));
    }
}

/*
 * Robolectric tests drive the flag quiz (a flag is shown and one of four state names is picked)
 * through its screen. Each test opens it with rozpocznij, reads the right name from
 * lbWybierzPanstwoDoFlagiOdpowiedz and clicks a radio button by its text. It then checks the
 * toast, the counters, the summary panel and the intent sent to the enlarged-flag screen.
 * Host.ustaw calls come before rozpocznij in every test that uses them. Expected data comes from
 * Host.panstwa as maps with the keys panstwo, stolica, kont and img.
 */
package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
public class QuizWybierzPanstwoDoFlagiTest {

    /**
     * The four option buttons in screen order; innaNizPoprawna scans them in this order and the
     * random pick below indexes them with 0 to 3.
     */
    private static final int[] ODPOWIEDZI = {R.id.rbWybierzPanstwoDoFlagiStolica1, R.id.rbWybierzPanstwoDoFlagiStolica2,
            R.id.rbWybierzPanstwoDoFlagiStolica3, R.id.rbWybierzPanstwoDoFlagiStolica4};

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void quizFromStartMenuGradesOneRightOfFourAsBad() {
        // With setting 1 at 4, the fourth check ends the test, as the question number staying at 4
        // and the summary below show.
        Host.ustaw(1, 4);
        StolicePanstwWybierzPanstwoDoFlagiActivity quiz = rozpocznij().get();

        // Wrong, right, wrong, wrong leaves 1 correct and 3 wrong; a wrong pick comes from
        // innaNizPoprawna, so it can never equal the right name.
        for (boolean trafiona : new boolean[] {false, true, false, false}) {
            // The right name is read before any click, because the check moves the screen on to
            // the next question or the summary.
            String poprawna = Host.tekst(quiz, R.id.lbWybierzPanstwoDoFlagiOdpowiedz);
            Host.kliknij(quiz, trafiona ? poprawna : innaNizPoprawna(quiz));
            Host.kliknij(quiz, "Sprawdź odpowiedź");
            // A wrong answer is told the right state.
            assertEquals(trafiona ? quiz.getString(R.string.PoprawnaOdp) : poprawna, ShadowToast.getTextOfLatestToast());
        }

        // 1 of 4 is 25%.
        assertEquals(quiz.getString(R.string.Ocena) + quiz.getString(R.string.KomentarzOcenyBlednie4), Host.tekst(quiz, R.id.lbWybierzPanstwoDoFlagiPodsumowanie));
        assertEquals(quiz.getString(R.string.KomentarzOcenyBlednie4), Host.tekst(quiz, R.id.lbOcenaLabelTest4));
        assertEquals(quiz.getString(R.string.KomentarzWynikuBlednie4), Host.tekst(quiz, R.id.lbOcenaOpisTest4));
        // The face is compared by the mipmap resource it was created from, buzka_6 for this 1-of-4
        // result.
        assertEquals(R.mipmap.buzka_6, shadowOf(((ImageView) quiz.findViewById(R.id.imgBuzkaTest4)).getDrawable()).getCreatedFromResId());
        assertEquals("1", Host.tekst(quiz, R.id.lbWybierzPanstwoDoFlagiPoprawnych));
        assertEquals("3", Host.tekst(quiz, R.id.lbWybierzPanstwoDoFlagiBlednych));
        assertEquals("4", Host.tekst(quiz, R.id.lbWybierzPanstwoDoFlagiPytanieNr));
        // Once the test ends, the answer list is hidden while the question number stays at the
        // last question.
        assertFalse(quiz.findViewById(R.id.scrollOdpowiedzi).isShown());

        // Starting again resets the question number to 1 and both counters to 0.
        Host.kliknij(quiz, "Rozpocznij test");
        assertEquals("1", Host.tekst(quiz, R.id.lbWybierzPanstwoDoFlagiPytanieNr));
        assertEquals("0", Host.tekst(quiz, R.id.lbWybierzPanstwoDoFlagiPoprawnych));
        assertEquals("0", Host.tekst(quiz, R.id.lbWybierzPanstwoDoFlagiBlednych));
    }

    @Test
    public void everyQuestionShowsTheFlagOfOneOfFourDistinctStatesOfEnabledContinents() throws Exception {
        int pytan = 40;
        // Only South America: 12 states (lp 130-141), so a repeat or a state from beyond either edge would show.
        Host.ustaw(1, pytan);
        Host.ustaw(2, 100);
        Map<String, Map<String, String>> poNazwie = new HashMap<>();
        // Indexed by state name, the text the buttons show; a name from outside the data makes get
        // return null, and the kont lookup then throws.
        for (Map<String, String> panstwo : Host.panstwa(context)) poNazwie.put(panstwo.get("panstwo"), panstwo);
        StolicePanstwWybierzPanstwoDoFlagiActivity quiz = rozpocznij().get();
        View sprawdz = quiz.findViewById(R.id.btnWybierzPanstwoDoFlagiSprawdzOdpowiedz);
        ImageView flaga = quiz.findViewById(R.id.imgWybierzPanstwoDoFlagiFlagaBig);
        Random los = new Random();

        for (int pytanie = 1; pytanie <= pytan; pytanie++) {
            String poprawna = Host.tekst(quiz, R.id.lbWybierzPanstwoDoFlagiOdpowiedz);
            Set<String> nazwy = new HashSet<>();
            for (int id : ODPOWIEDZI) {
                RadioButton odpowiedz = quiz.findViewById(id);
                assertFalse(odpowiedz.isChecked());
                String nazwa = odpowiedz.getText().toString();
                // The button text is the failure message, so a state from another continent is
                // named in the report.
                assertEquals(nazwa, "Ameryka Południowa", poNazwie.get(nazwa).get("kont"));
                nazwy.add(nazwa);
            }
            // Fewer than 4 distinct names would mean an option was repeated within one question.
            assertEquals(4, nazwy.size());
            assertTrue(nazwy.contains(poprawna));
            int flagaId = shadowOf(flaga.getDrawable()).getCreatedFromResId();
            // The flag's resource entry name must equal the img field of the right state, which
            // ties the picture to the answer.
            assertEquals(poNazwie.get(poprawna).get("img"), context.getResources().getResourceEntryName(flagaId));
            assertFalse(sprawdz.isEnabled());

            // "Powiększ flagę" shows this flag and keeps its state and capital for it.
            Host.kliknij(quiz, "Powiększ flagę");
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent started by this question's click.
            Intent powiekszenie = shadowOf(quiz).getNextStartedActivity();
            assertEquals(flagaId, powiekszenie.getIntExtra("FLAGA_INT", 0));
            assertEquals(poprawna, powiekszenie.getStringExtra("FLAGA_PANSTWO"));
            assertEquals(poNazwie.get(poprawna).get("stolica"), powiekszenie.getStringExtra("FLAGA_STOLICA"));

            // A random one of the four, so picks are right or wrong from run to run and the
            // next-answer check covers both.
            String wybrana = Host.tekst(quiz, ODPOWIEDZI[los.nextInt(4)]);
            Host.kliknij(quiz, wybrana);
            assertTrue(sprawdz.isEnabled());
            Host.kliknij(quiz, "Sprawdź odpowiedź");
            // After the last check there is no next question, so these checks run only before it;
            // the new right answer must differ from the name just picked.
            if (pytanie < pytan) {
                assertEquals(String.valueOf(pytanie + 1), Host.tekst(quiz, R.id.lbWybierzPanstwoDoFlagiPytanieNr));
                assertNotEquals(wybrana, Host.tekst(quiz, R.id.lbWybierzPanstwoDoFlagiOdpowiedz));
            }
        }
        // After all 40 checks the summary panel is on screen.
        assertTrue(quiz.findViewById(R.id.pnlBuzkaTest4).isShown());
    }

    @Test
    public void enlargedFlagDuringATestNamesNeitherStateNorCapital() {
        StolicePanstwWybierzPanstwoDoFlagiActivity quiz = rozpocznij().get();
        // Resource of the first question's flag, to be found again on the enlarged screen.
        int flagaId = shadowOf(((ImageView) quiz.findViewById(R.id.imgWybierzPanstwoDoFlagiFlagaBig)).getDrawable()).getCreatedFromResId();

        Host.kliknij(quiz, "Powiększ flagę");
        // Although the intent in the test above carries the state and capital, the enlarged screen
        // opened from it shows only the image here.
        StolicePanstwPowiekszonaFlagaActivity powiekszona = Host.otworzNastepne(quiz, StolicePanstwPowiekszonaFlagaActivity.class);

        assertEquals(flagaId, shadowOf(((ImageView) powiekszona.findViewById(R.id.imgFlagaPowiekszona)).getDrawable()).getCreatedFromResId());
        assertFalse(powiekszona.findViewById(R.id.lbFPPanstwo).isShown());
        assertFalse(powiekszona.findViewById(R.id.lbFPStolica).isShown());
    }

    /**
     * Returns the first option text that differs from the right answer; if all four equal it, the
     * AssertionError fails the calling test.
     */
    private static String innaNizPoprawna(StolicePanstwWybierzPanstwoDoFlagiActivity quiz) {
        String poprawna = Host.tekst(quiz, R.id.lbWybierzPanstwoDoFlagiOdpowiedz);
        for (int id : ODPOWIEDZI) {
            String nazwa = Host.tekst(quiz, id);
            if (!nazwa.equals(poprawna)) return nazwa;
        }
        throw new AssertionError("Same poprawne odpowiedzi");
    }

    /** Opens this quiz from its start-menu button, after the ad screen, and starts a test. */
    private static ActivityController<StolicePanstwWybierzPanstwoDoFlagiActivity> rozpocznij() {
        return Host.rozpocznijQuiz("Quiz: rozpoznaj państwo po fladze", StolicePanstwWybierzPanstwoDoFlagiActivity.class);
    }

    @Test
    public void leavingWithoutATestStopsTheQuizTimer() throws Exception {
        // Uses the same start-menu label and activity class as rozpocznij, and Host.zostawiaTimer
        // must return false for them.
        assertFalse(Host.zostawiaTimer("Quiz: rozpoznaj państwo po fladze", StolicePanstwWybierzPanstwoDoFlagiActivity.class));
    }
}

package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class ReklamaTest {

    private static StolicePanstwReklamaActivity reklamaPrzedQuizem() {
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();
        Host.kliknij(menu, "Quiz: wybierz stolicę");
        StolicePanstwWybierzStoliceActivity quiz = Host.otworzNastepne(menu, StolicePanstwWybierzStoliceActivity.class);
        return Host.otworzNastepne(quiz, StolicePanstwReklamaActivity.class);
    }

    @Test
    public void closesOnlyAfterTheCountdown() {
        StolicePanstwReklamaActivity reklama = reklamaPrzedQuizem();
        View zamknij = reklama.findViewById(R.id.btnReklamaZamknijOkno);
        assertEquals(View.GONE, zamknij.getVisibility());

        Host.wstecz(reklama);
        zamknij.performClick();
        assertFalse(reklama.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, zamknij.getVisibility());
        assertEquals(reklama.getString(R.string.lbOdliczanieOK),
                Host.tekst(reklama, R.id.lbOdliczanie));
        zamknij.performClick();
        assertTrue(reklama.isFinishing());
    }

    @Test
    public void recreatedScreenKeepsTheTimeLeft() {
        Host.pozwolOdtwarzacDzwieki();
        ActivityController<StolicePanstwReklamaActivity> ekran =
                Robolectric.buildActivity(StolicePanstwReklamaActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ekran.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View zamknij = ekran.get().findViewById(R.id.btnReklamaZamknijOkno);
        assertFalse(ekran.get().moznaZamknac);
        assertEquals(View.GONE, zamknij.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, zamknij.getVisibility());

        ekran.recreate();
        assertEquals(View.VISIBLE, ekran.get().findViewById(R.id.btnReklamaZamknijOkno).getVisibility());
        Host.wstecz(ekran.get());
        assertTrue(ekran.get().isFinishing());
    }
}

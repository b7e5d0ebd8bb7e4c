/*
 * Checks the about screen. Opened from the start menu, it must show the version and the current
 * year. It must close from its image button, the Back key or its menu item, and leave no
 * java.util.Timer thread running.
 */
package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformacjeTest {

    @Test
    public void aboutFromTheMenuShowsVersionAndThisYearAndCloses() {
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();
        Host.kliknij(menu, "O programie");
        StolicePanstwInformacjeActivity info = Host.otworzNastepne(menu, StolicePanstwInformacjeActivity.class);

        assertEquals("v.1.0", Host.tekst(info, R.id.lbINFOversion));
        // The expected year comes from the clock of the machine running the test, so this text
        // follows the current year and no fixed one.
        assertEquals("Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " evrelio",
                Host.tekst(info, R.id.lbInformacjeCopyright));
        assertFalse(info.isFinishing());

        // The "Zamknij" label lies over the image button and takes no clicks: a tap lands on the button.
        info.findViewById(R.id.btnZakonczAplikacje).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.isFinishing());
    }

    @Test
    public void backKeyAndMenuCloseFinish() {
        StolicePanstwInformacjeActivity info =
                Robolectric.buildActivity(StolicePanstwInformacjeActivity.class).setup().get();
        // Only ACTION_DOWN is sent and isFinishing is read at once, so the screen must finish on
        // the key going down, with no idle in between.
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(info.isFinishing());

        // A new instance is built because the first one is already finishing.
        StolicePanstwInformacjeActivity drugie =
                Robolectric.buildActivity(StolicePanstwInformacjeActivity.class).setup().get();
        shadowOf(drugie).clickMenuItem(R.id.stolicepanstw_informacje_zamknij);
        assertTrue(drugie.isFinishing());
    }

    @Test
    public void closingTheAboutScreenStopsItsTimer() throws Exception {
        assertFalse(Host.zostawiaTimer("O programie", StolicePanstwInformacjeActivity.class));
    }
}

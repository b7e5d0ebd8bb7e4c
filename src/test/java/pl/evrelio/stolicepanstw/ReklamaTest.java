/*
 * Drives the advert screen under Robolectric, reached through the menu and the capitals quiz or
 * built alone so a controller can pause, resume and recreate it. Advancing the main looper's clock
 * moves the countdown. The tests check that the close button stays hidden and inert until the
 * countdown ends, that pausing and recreation keep one countdown to the same end, that the ad is
 * requested after going online, and how the WebView client routes links.
 */
package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class ReklamaTest {

    /**
     * Each step takes the activity the previous one started: menu, then quiz, then advert.
     */
    private static StolicePanstwReklamaActivity reklamaPrzedQuizem() {
        StolicePanstwMenuStartoweActivity menu = Host.menuStartowe();
        Host.kliknij(menu, "Quiz: wybierz stolicę");
        StolicePanstwWybierzStoliceActivity quiz = Host.otworzNastepne(menu, StolicePanstwWybierzStoliceActivity.class);
        return Host.otworzNastepne(quiz, StolicePanstwReklamaActivity.class);
    }

    /**
     * Host.pozwolOdtwarzacDzwieki runs before setup, as in Start.start, and setup takes the advert
     * to the resumed state.
     */
    private static ActivityController<StolicePanstwReklamaActivity> samaReklama() {
        Host.pozwolOdtwarzacDzwieki();
        return Robolectric.buildActivity(StolicePanstwReklamaActivity.class).setup();
    }

    @Test
    public void closesOnlyAfterTheCountdown() {
        StolicePanstwReklamaActivity reklama = reklamaPrzedQuizem();
        View zamknij = reklama.findViewById(R.id.btnReklamaZamknijOkno);
        assertEquals(View.GONE, zamknij.getVisibility());

        // Back and the hidden close button are both tried mid-countdown, and neither may finish
        // the screen.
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
        ActivityController<StolicePanstwReklamaActivity> ekran = samaReklama();
        // Worked case: 6 s before recreation plus 4 s after is 10 s, and the button is still
        // hidden. Two more seconds make 12 s and it shows, so the new instance carries on the time
        // left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        StolicePanstwReklamaActivity stare = ekran.get();
        ekran.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View zamknij = ekran.get().findViewById(R.id.btnReklamaZamknijOkno);
        assertFalse(ekran.get().moznaZamknac);
        assertEquals(View.GONE, zamknij.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, zamknij.getVisibility());
        // The destroyed instance never becomes closable; only the current one sees the end.
        assertFalse(stare.moznaZamknac);

        // After the end, recreation shows the button at once and back finishes the screen.
        ekran.recreate();
        assertEquals(View.VISIBLE, ekran.get().findViewById(R.id.btnReklamaZamknijOkno).getVisibility());
        Host.wstecz(ekran.get());
        assertTrue(ekran.get().isFinishing());
    }

    @Test
    public void pauseMidCountdownKeepsOneCountdownToTheSameEnd() {
        ActivityController<StolicePanstwReklamaActivity> ekran = samaReklama();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds before the pause plus 9 s after make 12 s. A countdown restarted on resume
        // would have had only 9 s, less than the 10 s found too short above.
        ekran.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(ekran.get().getString(R.string.lbOdliczanieOK), Host.tekst(ekran.get(), R.id.lbOdliczanie));
        assertEquals(View.VISIBLE, ekran.get().findViewById(R.id.btnReklamaZamknijOkno).getVisibility());
    }

    @Test
    public void adIsRequestedOnceTheScreenComesBackOnline() throws Exception {
        ConnectivityManager siec = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is saved, then cleared so the screen starts offline, and restored
        // while the screen is paused.
        NetworkInfo polaczenie = siec.getActiveNetworkInfo();
        ShadowConnectivityManager cien = shadowOf(siec);
        cien.setActiveNetworkInfo(null);
        ActivityController<StolicePanstwReklamaActivity> ekran = samaReklama();
        WebView strona = ekran.get().findViewById(R.id.webReklama);
        ekran.pause();
        cien.setActiveNetworkInfo(polaczenie);
        ekran.resume();
        // Host.czekaj polls until the WebView's last loaded URL carries the ad host's prefix.
        Host.czekaj(() -> shadowOf(strona).getLastLoadedUrl().startsWith("http://ads.quizapp.example/"));
    }

    @Test
    public void theAdsOwnPagesLoadInTheScreenAndOtherLinksOpenOutside() {
        StolicePanstwReklamaActivity reklama = reklamaPrzedQuizem();
        WebView strona = reklama.findViewById(R.id.webReklama);
        WebViewClient klient = shadowOf(strona).getWebViewClient();
        // The proxy answers every method with the English ad page's Uri, so getUrl yields that
        // address.
        WebResourceRequest angielska = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (zadanie, metoda, argumenty) -> Uri.parse("http://ads.quizapp.example/v_advertisement.html"));
        // false means the WebView loads the page itself; the Polish page goes through the string
        // overload and the English one through the request overload.
        assertFalse(klient.shouldOverrideUrlLoading(strona, "http://ads.quizapp.example/v_reklama.html"));
        assertFalse(klient.shouldOverrideUrlLoading(strona, angielska));
        // getNextStartedActivity removes what it returns, so null shows the ad pages started
        // nothing.
        assertNull(shadowOf(reklama).getNextStartedActivity());

        // Any other address is claimed by the client and opened through an ACTION_VIEW intent.
        assertTrue(klient.shouldOverrideUrlLoading(strona, "http://example.com/"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(reklama).getNextStartedActivity().getAction());
    }

    @Test
    public void errorDuringTheCountdownStillReachesTheDefaultHandler() {
        // The advert is opened first so its countdown has begun when Host makes the check.
        reklamaPrzedQuizem();
        assertTrue(Host.bladDochodziDoDomyslnejObslugi());
    }
}

package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xmlpull.v1.XmlPullParser;

/** What the device and its user do for the app under Robolectric. */
final class Host {

    /** Robolectric decodes no media: it answers for the bundled sounds so that they open and play. */
    static void pozwolOdtwarzacDzwieki() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** The start menu as the launcher opens it. */
    static StolicePanstwMenuStartoweActivity menuStartowe() {
        pozwolOdtwarzacDzwieki();
        return Robolectric.buildActivity(StolicePanstwMenuStartoweActivity.class).setup().get();
    }

    /** Opens the activity that {@code z} started last, with the intent it made. */
    static <T extends Activity> T otworzNastepne(Activity z, Class<T> klasa) {
        return otworzNastepneDoObrotu(z, klasa).get();
    }

    /** Taps the shown view whose text is {@code tekst}. */
    static void kliknij(Activity activity, String tekst) {
        View view = znajdz(activity.getWindow().getDecorView(), tekst);
        if (view == null) fail("Brak widoku: " + tekst);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View znajdz(View view, String tekst) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && tekst.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View znaleziony = znajdz(((ViewGroup) view).getChildAt(i), tekst);
                if (znaleziony != null) return znaleziony;
            }
        }
        return null;
    }

    /** Lets the app's java.util.Timer threads post their work to the UI thread until it holds. */
    static void czekaj(BooleanSupplier warunek) throws InterruptedException {
        for (int i = 0; i < 100 && !warunek.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!warunek.getAsBoolean()) fail("Nie doczekano się");
    }

    /** Like otworzNastepne, but keeps the controller, so that the test can turn the device (recreate). */
    static <T extends Activity> ActivityController<T> otworzNastepneDoObrotu(Activity z, Class<T> klasa) {
        Intent intent = shadowOf(z).getNextStartedActivity();
        assertEquals(klasa.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(klasa, intent).setup();
    }

    /** Opens a quiz from its start-menu button, checks that it shows the ad screen first, and starts a test. */
    static <T extends Activity> ActivityController<T> rozpocznijQuiz(String przycisk, Class<T> klasa) {
        StolicePanstwMenuStartoweActivity menu = menuStartowe();
        kliknij(menu, przycisk);
        ActivityController<T> kontroler = otworzNastepneDoObrotu(menu, klasa);
        assertEquals(StolicePanstwReklamaActivity.class.getName(),
                shadowOf(kontroler.get()).getNextStartedActivity().getComponent().getClassName());
        kliknij(kontroler.get(), "Rozpocznij test");
        return kontroler;
    }

    /** Turns the device: the screen is recreated from its saved state. */
    static <T extends Activity> T obroc(ActivityController<T> kontroler) {
        kontroler.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return kontroler.get();
    }

    /** Stores a setting as the settings screen does (1 question count, 2 continents, 3 learning mode). */
    static void ustaw(int id, int wartosc) {
        StolicePanstwOpenHelper ustawienia = new StolicePanstwOpenHelper(RuntimeEnvironment.getApplication());
        ustawienia.updateUstawien(id, "", wartosc);
        ustawienia.close();
    }

    /** Presses and releases the Back key. */
    static void wstecz(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks that the latest dialog is showing and asks {@code tytul}, answers it "Nie" and checks the quiz stays. */
    static void odmow(Activity quiz, int tytul) {
        AlertDialog pytanie = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pytanie.isShowing());
        assertEquals(quiz.getString(tytul), shadowOf(pytanie).getTitle().toString());
        pytanie.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quiz.isFinishing());
    }

    static String tekst(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the answer whose text is {@code poprawna} (or, if {@code dobrze} is false, the first other
     * one) and returns its text. Taps the radio button itself: a label above may show the same text.
     */
    static String zaznacz(RadioGroup odpowiedzi, CharSequence poprawna, boolean dobrze) {
        for (int i = 0; i < odpowiedzi.getChildCount(); i++) {
            RadioButton odpowiedz = (RadioButton) odpowiedzi.getChildAt(i);
            if (poprawna.toString().contentEquals(odpowiedz.getText()) == dobrze) {
                odpowiedz.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return odpowiedz.getText().toString();
            }
        }
        fail("Brak odpowiedzi " + (dobrze ? "" : "innej niż ") + poprawna);
        return null;
    }

    /**
     * Opens a screen from its start-menu button, leaves it with Back until it is destroyed, and tells
     * whether a java.util.Timer thread that it started still runs a second later.
     */
    static boolean zostawiaTimer(String przycisk, Class<? extends Activity> klasa) throws InterruptedException {
        StolicePanstwMenuStartoweActivity menu = menuStartowe();
        kliknij(menu, przycisk);
        Set<Thread> przed = Thread.getAllStackTraces().keySet();
        ActivityController<? extends Activity> ekran = otworzNastepneDoObrotu(menu, klasa);
        wstecz(ekran.get());
        ekran.pause().stop().destroy();
        for (int i = 0; i < 20; i++) {
            if (Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(watek -> watek.getName().startsWith("Timer-") && !przed.contains(watek))) return false;
            Thread.sleep(50);
        }
        return true;
    }

    /** Hands an error to the UI thread's handler and tells whether it reached the default one, which ends the app. */
    static boolean bladDochodziDoDomyslnejObslugi() {
        Thread.UncaughtExceptionHandler domyslna = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] dotarl = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((watek, blad) -> dotarl[0] = blad);
        try {
            RuntimeException blad = new RuntimeException("test");
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), blad);
            return dotarl[0] == blad;
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(domyslna);
        }
    }

    /** What the user knows: every state of res/xml/stolice.xml, each as its attributes (lp, panstwo, stolica, img, kont). */
    static List<Map<String, String>> panstwa(Context context) throws Exception {
        List<Map<String, String>> panstwa = new ArrayList<>();
        XmlResourceParser xml = context.getResources().getXml(R.xml.stolice);
        for (int zdarzenie = xml.next(); zdarzenie != XmlPullParser.END_DOCUMENT; zdarzenie = xml.next()) {
            if (zdarzenie != XmlPullParser.START_TAG || !"ps".equals(xml.getName())) continue;
            Map<String, String> panstwo = new HashMap<>();
            for (int i = 0; i < xml.getAttributeCount(); i++) panstwo.put(xml.getAttributeName(i), xml.getAttributeValue(i));
            panstwa.add(panstwo);
        }
        xml.close();
        return panstwa;
    }
}

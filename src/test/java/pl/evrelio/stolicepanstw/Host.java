package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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
        Intent intent = shadowOf(z).getNextStartedActivity();
        assertEquals(klasa.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(klasa, intent).setup().get();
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

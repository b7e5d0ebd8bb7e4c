/*
 * Places one flag widget on a Robolectric home screen and drives it with broadcasts sharing the
 * app's action prefix. The main looper is idled after each broadcast, so the update lands before
 * the widget's current views are read. The shown position lives in the receiver's static
 * clickCount, which the tests read directly. The shadow in @Config lets an update addressed to the
 * provider reach the placed widget.
 */
package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.AppWidgetManagerLaunchera.class)
public class WidgetTest {

    /** The launcher's part that Robolectric lacks: an update for the provider reaches its widgets. */
    @Implements(AppWidgetManager.class)
    public static class AppWidgetManagerLaunchera extends ShadowAppWidgetManager {
        /**
         * Looks up every widget id of the provider and passes them to the id-based overload, so
         * each placed widget gets the views.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private Context context;
    private int widget;

    @Before
    public void umiescWidget() {
        // A new process: the receiver's static position starts at 0.
        StolicePanstwFlagaWidgetIntentReceiver.clickCount = 0;
        context = RuntimeEnvironment.getApplication();
        // createWidget places the widget with this layout and returns its id, which widok uses to
        // fetch its views.
        widget = shadowOf(AppWidgetManager.getInstance(context))
                .createWidget(StolicePanstwFlagaWidgetProvider.class, R.layout.activity_stolice_panstw_flaga_widget);
    }

    private View widok() {
        return shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widget);
    }

    private String podpis() {
        return ((TextView) widok().findViewById(R.id.lbWidgetFlagaPodpis)).getText().toString();
    }

    private void wyslij(String akcja) {
        context.sendBroadcast(new Intent("pl.evrelio.stolicepanstw.intent.action." + akcja));
        // Idling runs the receiver and its widget update before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextOnThePlacedWidgetShowsTheFirstCountry() {
        // The click sends the button's pending intent, which takes effect once the looper idles;
        // from position 0, next shows the first country.
        widok().findViewById(R.id.imgWidgetFlagaNextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Albania" + context.getString(R.string.SeparatorPodwojny) + "Tirana", podpis());
        assertEquals("Europa", ((TextView) widok().findViewById(R.id.lbWidgetFlagaKontynent)).getText().toString());
        ImageView flaga = widok().findViewById(R.id.imgWidgetFlagaFlaga);
        assertEquals(R.drawable.albania, shadowOf(flaga.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void buttonsWrapAndJumpBetweenContinents() {
        String separator = context.getString(R.string.SeparatorPodwojny);
        // Worked case: next from 0 gives 1, and back from 1 wraps to 195, Zimbabwe. Next from 195
        // wraps to 1.
        wyslij("CHANGE_PICTURE_NEXT");
        wyslij("CHANGE_PICTURE_BACK");
        assertEquals(195, StolicePanstwFlagaWidgetIntentReceiver.clickCount);
        assertEquals("Zimbabwe" + separator + "Harare", podpis());

        wyslij("CHANGE_PICTURE_NEXT");
        assertEquals(1, StolicePanstwFlagaWidgetIntentReceiver.clickCount);

        // Each loop broadcast moves to the next of these starting positions, and from 142 it wraps
        // to 1, Albania again.
        int[] petla = {45, 59, 107, 130, 142, 1};
        for (int poczatek : petla) {
            wyslij("CHANGE_PICTURE_LOOP");
            assertEquals(poczatek, StolicePanstwFlagaWidgetIntentReceiver.clickCount);
        }
        assertEquals("Albania" + separator + "Tirana", podpis());

        // Previous runs through the same starts in reverse. One more press lands on Algieria,
        // whose continent reads Afryka.
        int[] wstecz = {142, 130, 107, 59, 45, 1};
        for (int poczatek : wstecz) {
            wyslij("CHANGE_PICTURE_PREV");
            assertEquals(poczatek, StolicePanstwFlagaWidgetIntentReceiver.clickCount);
        }
        wyslij("CHANGE_PICTURE_PREV");
        assertEquals("Algieria" + separator + "Algier", podpis());
        assertEquals("Afryka", ((TextView) widok().findViewById(R.id.lbWidgetFlagaKontynent)).getText().toString());

        wyslij("CHANGE_PICTURE_RANDOM");
        int wylosowany = StolicePanstwFlagaWidgetIntentReceiver.clickCount;
        // The random draw must fall within 1 to 195 and differ from 142.
        assertTrue(wylosowany >= 1 && wylosowany <= 195 && wylosowany != 142);
    }
}

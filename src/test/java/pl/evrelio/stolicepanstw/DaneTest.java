package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.res.XmlResourceParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/** The country list that every quiz, the browser, search and the widget read. */
@RunWith(RobolectricTestRunner.class)
public class DaneTest {

    /** lp, img and kont of each ps entry, in document order. */
    private static List<String[]> wpisy() throws Exception {
        List<String[]> wpisy = new ArrayList<>();
        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.stolice);
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.getEventType() == XmlPullParser.START_TAG && "ps".equals(xml.getName())) {
                wpisy.add(new String[] {xml.getAttributeValue(null, "lp"),
                        xml.getAttributeValue(null, "img"), xml.getAttributeValue(null, "kont")});
            }
        }
        return wpisy;
    }

    @Test
    public void entriesStandInLpOrderWithTheirContinentsAndFlags() throws Exception {
        List<String[]> wpisy = wpisy();
        assertEquals(195, wpisy.size());
        String[] kontynenty = {"Europa", "Australia i Oceania", "Azja", "Ameryka Północna",
                "Ameryka Południowa", "Afryka"};
        int[] poczatki = {1, 45, 59, 107, 130, 142, 196};
        for (int k = 0; k < kontynenty.length; k++) {
            for (int lp = poczatki[k]; lp < poczatki[k + 1]; lp++) {
                String[] wpis = wpisy.get(lp - 1);
                assertEquals(String.valueOf(lp), wpis[0]);
                assertEquals("lp " + lp, kontynenty[k], wpis[2]);
                assertNotEquals(wpis[1], 0, PrzegladajFlagiActivity.getDrawable(RuntimeEnvironment.getApplication(), wpis[1]));
            }
        }
    }
}

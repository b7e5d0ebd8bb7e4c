/*
 * Reads the state list through Host.panstwa and checks it: 195 entries, each lp equal to its
 * position, continents in contiguous lp blocks, and an img name that
 * PrzegladajFlagiActivity.getDrawable resolves to a non-zero resource.
 */
package pl.evrelio.stolicepanstw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The country list that every quiz, the browser, search and the widget read. */
@RunWith(RobolectricTestRunner.class)
public class DaneTest {

    @Test
    public void entriesStandInLpOrderWithTheirContinentsAndFlags() throws Exception {
        List<Map<String, String>> wpisy = Host.panstwa(RuntimeEnvironment.getApplication());
        assertEquals(195, wpisy.size());
        String[] kontynenty = {"Europa", "Australia i Oceania", "Azja", "Ameryka Północna",
                "Ameryka Południowa", "Afryka"};
        // Continent k covers lp from poczatki[k] up to, but not including, poczatki[k + 1]. So
        // Europe is lp 1-44, Oceania lp 45-58, and the closing 196 ends Africa at lp 195.
        int[] poczatki = {1, 45, 59, 107, 130, 142, 196};
        for (int k = 0; k < kontynenty.length; k++) {
            for (int lp = poczatki[k]; lp < poczatki[k + 1]; lp++) {
                Map<String, String> wpis = wpisy.get(lp - 1);
                assertEquals(String.valueOf(lp), wpis.get("lp"));
                assertEquals("lp " + lp, kontynenty[k], wpis.get("kont"));
                // A zero result means the img name matched no drawable; that name is the failure
                // message.
                assertNotEquals(wpis.get("img"), 0,
                        PrzegladajFlagiActivity.getDrawable(RuntimeEnvironment.getApplication(), wpis.get("img")));
            }
        }
    }
}

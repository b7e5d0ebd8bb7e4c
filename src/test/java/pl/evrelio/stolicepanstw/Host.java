package pl.evrelio.stolicepanstw;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the device gives the app and Robolectric does not: its sounds open and play. */
final class Host {

    static void pozwolOdtwarzacDzwieki() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }
}

/*
 * Plays a raw sound resource once on its own MediaPlayer, which stays in a static set until its
 * completion listener stops, releases and removes it; set the static volume before calling play.
 */
package pl.evrelio.stolicepanstw;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashSet;

final class PlaySound {

	private static HashSet<MediaPlayer> mpSet = new HashSet<MediaPlayer>();

    static int volume;

	static void play(final Context context, final int resID) {
		final MediaPlayer mediaPlayer = MediaPlayer.create(context, resID);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				mpSet.remove(mediaPlayer);
				mediaPlayer.stop();
				mediaPlayer.release();
			}
		});
		mpSet.add(mediaPlayer);

        // Logarithmic gain from volume: 0 gives 0, 90 gives 1 - log 10 / log 100 = 0.5, and 99
        // gives 1.
        final float log1=(float)( Math.log(100-volume) / Math.log(100) );
        mediaPlayer.setVolume(1-log1, 1-log1);
		mediaPlayer.start();
	}

}

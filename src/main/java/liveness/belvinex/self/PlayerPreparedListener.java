/*
 * Starts playback once the asynchronous preparation begun by RawMediaPlayer.playRawResource
 * completes.
 */
package liveness.belvinex.self;

import android.media.MediaPlayer;

import app.upgrade.util.Logger;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final RawMediaPlayer player;

    public PlayerPreparedListener(RawMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            // Starts the wrapper's current mediaPlayer field, not the mp argument; an
            // IllegalStateException is only logged.
            player.mediaPlayer.start();
        } catch (IllegalStateException e) {
            Logger.logError(e);
        }
    }
}

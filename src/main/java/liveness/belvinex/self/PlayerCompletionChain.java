/*
 * Completion listener set by RawMediaPlayer that detaches itself before calling the caller's
 * listener, so each registration handles one completion.
 */
package liveness.belvinex.self;

import android.media.MediaPlayer;

public class PlayerCompletionChain implements MediaPlayer.OnCompletionListener {

    public final RawMediaPlayer player;
    public final MediaPlayer.OnCompletionListener userListener;

    public PlayerCompletionChain(RawMediaPlayer player, MediaPlayer.OnCompletionListener userListener) {
        this.player = player;
        this.userListener = userListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Cleared before the user callback, so a listener that the callback registers is not wiped
        // out afterwards.
        player.mediaPlayer.setOnCompletionListener(null);
        if (userListener != null) {
            userListener.onCompletion(mp);
        }
    }
}

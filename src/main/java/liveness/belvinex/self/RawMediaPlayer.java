/*
 * Wraps one MediaPlayer to play raw app resources by id. playRawResource resets the player, sets
 * the resource as its source and prepares it asynchronously, and PlayerPreparedListener then
 * starts it. Completion listeners are wrapped in PlayerCompletionChain, so each fires once. After
 * release, playRawResource does nothing, while setOnCompletionListener creates a new MediaPlayer.
 */
package liveness.belvinex.self;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class RawMediaPlayer {
    public Context context;
    public MediaPlayer mediaPlayer;

    public RawMediaPlayer(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
    }

    public void release() {
        context = null;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setOnCompletionListener(new PlayerCompletionChain(this, listener));
    }

    public void playRawResource(int resId) {
        if (mediaPlayer == null) {
            return;
        }
        // Reset returns the player to idle so a new source can be set even if a clip is playing or
        // has finished.
        mediaPlayer.reset();
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor is closed once setDataSource has it. A failure in opening, setting or
            // preparing is only printed, and no clip plays.
            afd.close();

            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

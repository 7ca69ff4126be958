/* Stand-in for the safety SDK's prompt player (outside code): plays one raw sound at a time with
 * the platform's MediaPlayer, in the application's context. */
package app.safety.sdk.core.util;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

public final class SoundPlayer {
    private static SoundPlayer instance;
    private MediaPlayer player;

    private SoundPlayer() {
    }

    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void play(int rawResId) {
        stop();
        player = MediaPlayer.create(currentApplication(), rawResId);
        if (player != null) {
            player.start();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public synchronized void release() {
        stop();
    }
}

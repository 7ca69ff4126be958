package app.video.player;

/**
 * 一些默认的常量
 *
 *
 */
public class VideoDefaults {

    /**
     * the max float value
     */
    public static final float FLOAT_MAX = Float.MAX_VALUE;

}

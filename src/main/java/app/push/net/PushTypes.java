/*
 * Integer constants grouped by kind: two top-level modes, three channel levels ordered low to
 * high, and two channel modes. The values in each group start at 0.
 */
package app.push.net;

public class PushTypes {
    public static final int MODE_PRIMARY = 0;
    public static final int MODE_SECONDARY = 1;

    public static class ChannelLevels {
        public static final int LEVEL_LOW = 0;
        public static final int LEVEL_MID = 1;
        public static final int LEVEL_HIGH = 2;
    }

    public static class ChannelModes {
        public static final int MODE_A = 0;
        public static final int MODE_B = 1;
    }

}

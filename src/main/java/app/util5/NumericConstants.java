/*
 * Shared numeric constants for bit masks, byte sizes, time spans and angles. The byte sizes are
 * powers of 1024, and the time constants are built from 1000 ms per second.
 */
package app.util5;

public interface NumericConstants {
    /**
     * The signed int form of 0xFF000000, the top byte of a packed ARGB color.
     */
    public static final int ARGB_ALPHA_MASK = -16777216;
    /**
     * 0xFF00, the second-lowest byte of a packed color.
     */
    public static final int ARGB_GREEN_MASK = 65280;
    public static final int ARGB_RED_MASK = 16711680;
    public static final int BITS_16 = 16;
    public static final int BITS_24 = 24;
    public static final int BITS_32 = 32;
    public static final int BITS_8 = 8;
    public static final int BYTE_MASK = 255;
    public static final int FULL_ANGLE = 360;
    /**
     * 1024 × 1024 × 1024 bytes.
     */
    public static final long GIGABYTE = 1073741824;
    public static final int HOURS_PER_DAY = 24;
    public static final int KILOBYTE = 1024;
    public static final int MAX_COLOR_CHANNEL = 255;
    public static final int MEGABYTE = 1048576;
    /**
     * 24 × 3,600,000 ms.
     */
    public static final long MILLIS_PER_DAY = 86400000;
    public static final long MILLIS_PER_HOUR = 3600000;
    public static final int MILLIS_PER_SECOND = 1000;
    public static final long MILLIS_PER_SECOND_LONG = 1000;
    /**
     * 1000 × 60 = 60,000 ms, computed in long arithmetic.
     */
    public static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND_LONG * 60;
    public static final int MINUTES_PER_HOUR = 60;
    public static final int RIGHT_ANGLE = 90;
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int STRAIGHT_ANGLE = 180;
    public static final int THOUSAND = 1000;
    public static final int THREE_QUARTER_ANGLE = 270;
    /**
     * 2^40 needs the long suffix, since it exceeds the int range.
     */
    public static final long TERABYTE = 1099511627776L;

}

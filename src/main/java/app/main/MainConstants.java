/*
 * Holds a shared zero constant, used to reset the back-press counter.
 */
package app.main;

public class MainConstants {

    public static final int DEFAULT_VALUE = 0x00;

}

/*
 * Two mutable static settings, a local host string and a flag to use it, which start as "" and
 * false.
 */
package com.didi.didipay.pay.util;

public class LocalHummerUtils {

    public static String localHost = "";
    public static boolean isUseLocal = false;
}

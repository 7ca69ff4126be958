/*
 * Holds five string constants used as WeChat app identifiers; the class has no methods or state.
 */
package app.pay.config;

public class WxAppIds {

    public static final String WX_APP_ID_1 = "<WX_APP_ID_1>";
    public static final String WX_APP_ID_2 = "<WX_APP_ID_2>";
    public static final String WX_APP_ID_3 = "<WX_APP_ID_3>";
    public static final String WX_APP_ID_4 = "<WX_APP_ID_4>";
    public static final String WX_APP_ID_5 = "<WX_APP_ID_5>";

}

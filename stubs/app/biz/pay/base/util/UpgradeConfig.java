/* Part of the pay SDK's base utilities (outside code, written from its one caller, CardConfig):
 * which region a language tag (as the common parameters give it, "zh-TW") names. */
package app.biz.pay.base.util;

public final class UpgradeConfig {

    private UpgradeConfig() {
    }

    public static boolean isTaiwan(String lang) {
        return region(lang).equals("TW");
    }

    public static boolean isHongKong(String lang) {
        return region(lang).equals("HK");
    }

    public static boolean isMacau(String lang) {
        return region(lang).equals("MO");
    }

    private static String region(String lang) {
        if (lang == null) {
            return "";
        }
        int cut = Math.max(lang.lastIndexOf('-'), lang.lastIndexOf('_'));
        return cut < 0 ? "" : lang.substring(cut + 1).toUpperCase(java.util.Locale.ROOT);
    }
}

/*
 * Maps a numeric code to a name using an asset text of comma-separated "code:name" pairs. It
 * returns null when the asset is blank, when no code matches, or when anything throws.
 */
package car.life.cache;

import app.util4.MiscUtils;
import app.util5.StringUtils;

/**
 * @Title: ProvinceLookup
 * @Package car.life.cache
 */

public class ProvinceLookup {
    public static String findProvinceName(long provinceName) {
        try {

            String provinceStr = MiscUtils.readAssetFile("am_province_jian");
            if (StringUtils.isBlank(provinceStr)) {
                return null;
            }

            String[] provinceStrArr = provinceStr.split(",");
            for (String s : provinceStrArr) {
                // Codes are compared as decimal text, so 11 matches only an entry whose part
                // before the colon is "11". A matching entry with nothing after the code has no
                // province[1], and the catch then returns null.
                String[] province = s.split(":");
                if (String.valueOf(provinceName).equals(province[0])) {
                    return province[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }
}

/*
 * Finds a province name by its numeric id, scanning an asset file of comma-separated "id:name"
 * entries. It returns null if the file is blank, the id is missing, or reading or parsing fails.
 */
package app.home.util2;

import app.util4.MiscUtils;
import app.util5.StringUtils;

public class ProvinceNameLookup {

    public static String findProvinceName(long provinceId) {
        String info = null;
        try {
            info = MiscUtils.readAssetFile("am_province_jian");
            if (StringUtils.isBlank(info)) {
                return null;
            }
            // entries are "id:name" pairs separated by commas
            String[] entries = info.split(",");
            for (String entry : entries) {
                String[] splits = entry.split(":");
                // The id is matched as its decimal string, so 11 matches "11:…", and the first
                // match wins. If a matching entry has no colon, the index error is caught and null
                // is returned.
                if (String.valueOf(provinceId).equals(splits[0])) {
                    return splits[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

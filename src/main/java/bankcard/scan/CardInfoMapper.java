/*
 * Flattens a CardInfo into a map for analytics, keyed by BankcardEventKeys. Each of the three
 * detection boxes (whole card, number, valid date) adds its confidence and corner coordinates only
 * when present. The recognized number and date are masked before they go in. A null info gives a
 * map holding at most the upload URL.
 */
package bankcard.scan;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;

import java.util.HashMap;
import java.util.Map;

import static bankcard.scan.BankcardEventKeys.*;

/**
 * 统计信息转 Map 便于数据统计
 */
public class CardInfoMapper {

    /**
     * The url goes in only when non-empty. BankcardScanner passes null, so its events carry no URL
     * key.
     */
    public static @NonNull Map<String, Object> toMap(@Nullable CardInfo info, String url) {
        Map<String, Object> map = new HashMap<>();
        if (null != info) {
            map.put(KEY_CARD_CODE, info.getCardCode());

            DetectInfo detectInfo = info.getCardDetectInfo();
            if (null != detectInfo) {
                map.put(KEY_CARD_CONF, detectInfo.getConf());
                map.put(KEY_CARD_X_MIN, detectInfo.getXmin());
                map.put(KEY_CARD_Y_MIN, detectInfo.getYmin());
                map.put(KEY_CARD_X_MAX, detectInfo.getXmax());
                map.put(KEY_CARD_Y_MAX, detectInfo.getYmax());
            }

            detectInfo = info.getNumberDetectInfo();
            if (null != detectInfo) {
                map.put(KEY_CARD_NUM_CONF, detectInfo.getConf());
                map.put(KEY_CARD_NUM_X_MIN, detectInfo.getXmin());
                map.put(KEY_CARD_NUM_Y_MIN, detectInfo.getYmin());
                map.put(KEY_CARD_NUM_X_MAX, detectInfo.getXmax());
                map.put(KEY_CARD_NUM_Y_MAX, detectInfo.getYmax());
            }

            detectInfo = info.getDateDetectInfo();
            if (null != detectInfo) {
                map.put(KEY_CARD_VALID_DATE_CONF, detectInfo.getConf());
                map.put(KEY_CARD_VALID_DATE_X_MIN, detectInfo.getXmin());
                map.put(KEY_CARD_VALID_DATE_Y_MIN, detectInfo.getYmin());
                map.put(KEY_CARD_VALID_DATE_X_MAX, detectInfo.getXmax());
                map.put(KEY_CARD_VALID_DATE_Y_MAX, detectInfo.getYmax());
            }

            RecongnitionInfo recongnitionInfo = info.getRecognitionInfo();
            if (null != recongnitionInfo) {
                // Only the last four characters of the number stay visible, while the date is
                // masked entirely with a suffix of 0.
                map.put(KEY_CARD_NUM, mask(recongnitionInfo.getCardNumber(), 4));
                map.put(KEY_CARD_VALID_DATE, mask(recongnitionInfo.getValidDate(), 0));
            }
        }

        if (!TextUtils.isEmpty(url)) {
            map.put(KEY_IMAGE_UPLOAD_URL, url);
        }

        return map;
    }

    /**
     * Replaces all but the last visibleSuffix characters with '*' and keeps the length. Example: a
     * 13-character value with suffix 4 gives 9 asterisks followed by its last 4 characters. A
     * value shorter than the suffix comes back unchanged, and null stays null.
     */
    private static String mask(String value, int visibleSuffix) {
        if (null == value) return null;
        int keep = Math.min(visibleSuffix, value.length());
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length() - keep; i++) {
            builder.append('*');
        }
        builder.append(value, value.length() - keep, value.length());
        return builder.toString();
    }

}

/*
 * Decides whether a screen popup should appear under a given key, using show-frequency rules.
 * Per-item counters and timestamps are kept in ConfigStore under that key. selectPopup tries the
 * newly received item first and falls back to the stored one. checkAndRecordShow both evaluates
 * the rules and writes the item back. incrementCloseCount feeds the close limit those rules use.
 */
package app.home.util2;

import android.text.TextUtils;

import app.storage.ConfigStore;
import app.util4.DateUtils;

import com.garmetro.garvilix.home.bean.RpcScreenPopup;

import java.util.Calendar;
import java.util.Locale;

public class PopupHelper {
    public static final String KEY_POPUP = "key_popup";
    public static final String KEY_SPLASH = "key_splash";

    /**
     * Returns the given item if it passes the rules, otherwise the stored item if that passes,
     * otherwise null. It is null when neither item exists.
     */
    public static RpcScreenPopup.Item selectPopup(String key, RpcScreenPopup.Item item) {
        RpcScreenPopup.Item storedItem = (RpcScreenPopup.Item) ConfigStore.getInstance().getObject(key);
        if (storedItem == null && item == null) {
            return null;
        }
        boolean shouldShow = true;
        // The check runs first on the given item. It also saves that item under the key, so a
        // later check in this call reads it from storage.
        boolean itemShown = item != null && checkAndRecordShow(key, item);
        // the stored item is only checked (and recorded) when the given one is not shown
        boolean storedItemShown = !itemShown && storedItem != null && checkAndRecordShow(key, storedItem);
        if (!itemShown) {
            shouldShow = false;
        }
        return shouldShow ? item : storedItemShown ? storedItem : null;
    }

    public static boolean checkAndRecordShow(String key, RpcScreenPopup.Item item) {
        boolean equals;
        RpcScreenPopup.Item storedItem = (RpcScreenPopup.Item) ConfigStore.getInstance().getObject(key);
        if (storedItem == null) {
            storedItem = item;
        }
        // An item with an empty id is never shown, and nothing is written for it.
        if (TextUtils.isEmpty(item.id)) {
            return false;
        }
        // When the ids match, the stored copy replaces the fresh item, so its counters, timestamp
        // and push cycle carry over. For example, a fresh "a" with localShowCnt 0 and a stored "a"
        // with count 1 and pushCycle 0 gives false.
        if (item.id.equals(storedItem.id)) {
            item = storedItem;
        }
        long currentTimeMillis = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
        int i = item.pushCycle;
        // pushCycle 0 means show only once, ever. 1 means once per calendar day. 2 means show
        // while closeCnt is at most maxShowCnt, so with a limit of 2 the popup stops after its
        // third close. Any other value never shows.
        if (i == 0) {
            equals = item.localShowCnt == 0;
        } else if (i == 1) {
            equals = !DateUtils.isSameDay(currentTimeMillis, item.lastShowTime);
        } else {
            equals = i == 2 && item.closeCnt <= item.maxShowCnt;
        }
        if (equals) {
            item.localShowCnt++;
            item.lastShowTime = currentTimeMillis;
        }
        // Saved even when not shown, so an item with a new id replaces the stored one.
        ConfigStore.getInstance().putObjectAsync(key, item);
        return equals;
    }

    /**
     * Adds one to the stored item's close count, which pushCycle 2 compares with maxShowCnt.
     */
    public static void incrementCloseCount(String key) {
        RpcScreenPopup.Item item = (RpcScreenPopup.Item) ConfigStore.getInstance().getObject(key);
        if (item != null) {
            item.closeCnt++;
        }
        ConfigStore.getInstance().putObjectAsync(key, item);
    }
}

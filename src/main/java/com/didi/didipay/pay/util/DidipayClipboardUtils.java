/*
 * Reads the primary clipboard clip and returns the text of its first item as a String. A null
 * context, a missing clipboard service, no clip, an empty clip or an item without text each give
 * "" rather than null, and only the null-context case is logged.
 */
package com.didi.didipay.pay.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.logging.LoggerFactory;

public class DidipayClipboardUtils {

    public static String getClipBoardString(Context context) {
        if (context == null) {
            LoggerFactory.getLogger("didipay").info("DidipayClipboardUtils getClipBoardString context is null");
            return "";
        }
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = null;
        if (cm != null) {
            clipData = cm.getPrimaryClip();
        }
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            if (item != null && item.getText() != null) {
                CharSequence sb = item.getText();
                return sb.toString();
            }
        }
        return "";
    }

}

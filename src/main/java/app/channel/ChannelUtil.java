package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The channel id this package was built for: the manifest's application meta-data
 * {@link #META_CHANNEL_ID}; the caller's channel when the package names none.
 */
public final class ChannelUtil {

    public static final String META_CHANNEL_ID = "channel_id";

    private ChannelUtil() {}

    public static String getChannelId(Context context, String defaultChannel) {
        if (context == null) {
            return defaultChannel;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(META_CHANNEL_ID);
            // aapt keeps a numeric value as a number: read it back as text.
            if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                return String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return defaultChannel;
    }
}

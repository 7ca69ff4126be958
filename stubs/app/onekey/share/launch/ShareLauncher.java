// Stand-in for the share SDK's channel launcher (outside code). A text message goes to the phone's
// messaging app (the system's SENDTO), a link is copied to the clipboard. A channel with a handler
// in the app's service table (OneKeyShareHandler: WeChat's provider) gets the share from that
// handler, which checks for its app itself and answers the callback. The other channels' apps
// (QQ, Alipay, ...) are not on this device: they answer failure ("not installed"), unless a test
// installs one (installedChannels); a share to an installed channel is handed to it (sentShares)
// and succeeds. The share's callbacks stay with ShareManager for the channel app's later answer.
package app.onekey.share.launch;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.app.Activity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import app.factories.OneKeyShareHandler;
import app.factories.ProviderLoader;
import app.onekey.share.callback.ShareCallbacks;
import app.onekey.share.core.ShareManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class ShareLauncher {
    private static final Set<SharePlatform> INSTALLED = EnumSet.noneOf(SharePlatform.class);
    private static final List<OneKeyShareInfo> SENT = new ArrayList<>();

    private ShareLauncher() {
    }

    /** Shares to the item's channel; the callback (may be null) hears how it went. */
    public static void launch(Context context, OneKeyShareInfo shareInfo, ShareCallbacks.ShareCallback callback) {
        SharePlatform platform = shareInfo.platform;
        ShareManager.getInstance().setCallbacks(callback);
        boolean done;
        if (platform == SharePlatform.SYSTEM_MESSAGE) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (shareInfo.phone == null ? "" : shareInfo.phone)));
            intent.putExtra("sms_body", shareInfo.smsMessage);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                done = true;
            } catch (ActivityNotFoundException e) {
                done = false;
            }
        } else if (platform == SharePlatform.COPY_LINK) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(shareInfo.title, shareInfo.url));
            done = true;
        } else {
            OneKeyShareHandler handler = platform == null || INSTALLED.contains(platform) ? null : handlerOf(platform);
            if (handler != null) {
                handler.share(context, shareInfo, ShareManager.getInstance().getCallbacks());
                return;
            }
            done = platform != null && INSTALLED.contains(platform);
            if (done) {
                SENT.add(shareInfo);
            }
        }
        if (callback != null) {
            if (done) {
                callback.onSuccess(platform);
            } else {
                callback.onFailure(platform);
            }
        }
    }

    /** The first handler of the service table that takes the platform (by its name), else null. */
    private static OneKeyShareHandler handlerOf(SharePlatform platform) {
        for (OneKeyShareHandler handler : ProviderLoader.load(OneKeyShareHandler.class)) {
            if (handler.isSupported(platform.f())) {
                return handler;
            }
        }
        return null;
    }

    /** The channels whose apps are on the device: none, unless a test adds one. */
    public static Set<SharePlatform> installedChannels() {
        return INSTALLED;
    }

    /** What was handed to installed channels, oldest first. */
    public static List<OneKeyShareInfo> sentShares() {
        return SENT;
    }
}

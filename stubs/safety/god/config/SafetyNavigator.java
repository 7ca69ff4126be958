// Stand-in for the safety SDK's page navigator (outside code): a link, a help page or an appeal
// page opens as a web page (a VIEW intent for its URL) from the application.
package safety.god.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class SafetyNavigator {
    private SafetyNavigator() {
    }

    public static void openLink(String url) {
        openUrl(url);
    }

    public static void openPage(String url) {
        openUrl(url);
    }

    public static void openUrl(String url) {
        Context context = application();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

/*
 * Opens a "market:" URL. It targets the activity named by MARKET_ASSET_ACTIVITY in MARKET_PACKAGE
 * when that package is installed, and otherwise lets any ACTION_VIEW handler take it.
 */
package app.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class MarketUtils {
    public static final String MARKET_PACKAGE = "com.android.vending";
    public static final String MARKET_ASSET_ACTIVITY = "com.android.vending.AssetBrowserActivity";
    public static final String LOG_TAG = "UpgradeSDK_GoogleUtils";

    public static boolean isMarketUrl(String url) {
        // The prefix test is case-sensitive.
        return !TextUtils.isEmpty(url) && url.startsWith("market:");
    }

    public static void openMarket(Context context, String marketUrl, boolean startNewTask) {
        if (context == null || TextUtils.isEmpty(marketUrl)) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        final String url = marketUrl.trim();

        if (isPackageInstalled(context, MARKET_PACKAGE)) {
            intent.setClassName(MARKET_PACKAGE, MARKET_ASSET_ACTIVITY);

            intent.setData(Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
            if (startNewTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (startNewTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        try {
            // Launch failures, such as no handler, are only logged.
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d(LOG_TAG, e.getMessage());
        }
    }

    public static boolean isPackageInstalled(Context ctx, String packageName) {
        boolean isInstalled = false;
        try {
            // Any exception, including NameNotFoundException, counts as not installed.
            ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            isInstalled = true;
        } catch (Exception e) {
        }
        return isInstalled;
    }

}

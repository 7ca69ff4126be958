package upgrade.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.upgrade.core.UpgradeConfig;

/**
 * Stand-in for the upgrade SDK's notifications (outside code): one notification that shows the
 * download's progress, then that the package is ready to install, with the title, text, ticker
 * and icon of the app's provider (UpgradeConfig.notifyInfoProvider) where one is set.
 */
public final class UpgradeNotifier {
    private static final UpgradeNotifier INSTANCE = new UpgradeNotifier();
    private static final int ID = 0x5550;
    private static final String CHANNEL = "upgrade";

    private UpgradeNotifier() {}

    public static UpgradeNotifier getInstance() {
        return INSTANCE;
    }

    private void post(Context context, String text, int progress) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "升级", NotificationManager.IMPORTANCE_LOW));
            b = new Notification.Builder(context, CHANNEL);
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(text);
        UpgradeConfig.NotifyInfoProvider app = UpgradeConfig.notifyInfoProvider;
        if (app != null) {
            b.setSmallIcon(app.getNotifyIcon()).setContentTitle(app.getNotifyTitle()).setTicker(app.getNotifyTicker())
                    .setContentText(progress >= 0 ? app.getNotifyText() : text);
        }
        if (progress >= 0) b.setProgress(100, progress, false);
        nm.notify(ID, b.build());
    }

    public void showDownloadNotification(Context context) {
        post(context, "正在下载新版本", 0);
    }

    public void updateProgress(Context context, int percent) {
        post(context, "正在下载新版本", percent);
    }

    public void showInstallNotification(Context context, String apkFilePath) {
        post(context, "新版本已下载，点击安装", -1);
    }

    public void cancelNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(ID);
    }
}

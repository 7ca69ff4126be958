/*
 * Builds and posts Android status-bar notifications from a NotificationInfo (title, text, target
 * URL, local-only flag), and cancels them. The high and low show methods first call
 * initNotificationManager, which keeps the system NotificationManager in a static field and, on
 * Android O and later, registers both channels the first time it obtains the manager.
 * initNotification then builds the notification on the chosen channel, with a tap action that
 * opens SchemeDispatchActivity carrying the URL. showNotification, removeNotification and
 * hideNotification fetch their own manager on each call instead of using the cached one. Unless a
 * caller passes an id, posts use NOTIFICATION_ID, so each new post replaces the previous one.
 */
package com.garmetro.garvilix.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.schema.SchemeDispatchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@Keep
public class NotificationUtils {

    /**
     * Fixed id shared by the id-less show methods and hideNotification; posting again with it
     * replaces the visible notification rather than adding a second one.
     */
    public static final int NOTIFICATION_ID = 10086;

    /**
     * The platform keys channels by these ids, and the NAME constants are the labels users see in
     * system settings; changing an id creates a new channel rather than renaming the old one.
     */
    public static final String ID_HIGH_CHANNEL = "channel_1_oncar";
    public static final String NAME_HIGH_CHANNEL = "channel_1_name_oncar";
    public static final String ID_LOW_CHANNEL = "channel_low_onecar";
    public static final String NAME_LOW_CHANNEL = "channel_name_low_onecar";
    /**
     * Cached system manager, set by initNotificationManager and shared by the show methods; while
     * it is non-null, the channel setup is not repeated.
     */
    public static NotificationManager mNotificationManager = null;

    /**
     * Posts on the low-importance channel under NOTIFICATION_ID; any exception while building or
     * posting is dropped, so a call can end with nothing shown.
     */
    public static void showLowImportanceNotification(Context context, NotificationInfo info) {
        if (context == null) {
            return;
        }

        // Must run before the null check below, because it fills the cached manager and, on first
        // use, creates the channel the notification is posted to.
        initNotificationManager(context);

        if (mNotificationManager == null) {
            return;
        }

        try {
            Notification notification = initNotification(context, ID_LOW_CHANNEL, info);
            mNotificationManager.notify(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            // nothing to handle.
        }

    }

    /**
     * Same flow as the low variant but on the high channel; a null info returns early, and build
     * or post errors are printed, not rethrown.
     */
    public static void showHighImportanceNotification(Context context, NotificationInfo info) {

        if (context == null) {
            return;
        }

        if (info == null) {
            return;
        }

        initNotificationManager(context);

        if (mNotificationManager == null) {
            return;
        }

        try {
            Notification notification = initNotification(context, ID_HIGH_CHANNEL, info);
            mNotificationManager.notify(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Channel creation sits inside the null check, so it runs only on the call that first obtains
     * the manager; if getSystemService returns null, the field stays null and the next call tries
     * again.
     */
    public static void initNotificationManager(Context context) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager == null) {
                return;
            }

            // Channels exist only from API 26 (O); on earlier releases initNotification builds
            // without a channel id, so none are needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel navigationChannel = new NotificationChannel(ID_HIGH_CHANNEL, NAME_HIGH_CHANNEL, NotificationManager.IMPORTANCE_HIGH);
                NotificationChannel lowNavigationChannel = new NotificationChannel(ID_LOW_CHANNEL, NAME_LOW_CHANNEL, NotificationManager.IMPORTANCE_LOW);
                List<NotificationChannel> list = new ArrayList<>();
                list.add(lowNavigationChannel);
                list.add(navigationChannel);
                mNotificationManager.createNotificationChannels(list);
            }
        }

    }

    /**
     * Builds, but does not post, a notification on channelId whose tap opens
     * SchemeDispatchActivity with the URL; sound is the only default turned on, and the
     * notification clears itself when tapped.
     */
    public static Notification initNotification(Context context, String channelId, NotificationInfo info) {
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        // The URL is also set as the intent action: the action takes part in PendingIntent
        // matching while extras do not, so different URLs yield different pending intents.
        Intent intent = new Intent(context, SchemeDispatchActivity.class);
        intent.setAction(info.url);

        Bundle bundle = new Bundle();
        bundle.putString("url", info.url);
        // Every tap intent carries "back2home" set to "1" alongside "url".
        bundle.putString("back2home", "1");
        intent.putExtras(bundle);

        // A random request code also keeps pending intents apart, so FLAG_UPDATE_CURRENT does not
        // overwrite another notification's tap extras with this URL.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Lollipop and later get the push_small drawable as the small icon, older releases the
        // launcher mipmap; the large icon is decoded from resources on every call.
        builder
                .setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.push_small : R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.xjcf_ic_launcher))
                .setLocalOnly(info.localOnly)
                .setContentTitle(info.title)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND);
        builder.setContentText(info.content);

        return builder.build();
    }

    /**
     * Works like the two-argument high-importance form but with a caller-chosen id, so several
     * notifications can be shown side by side; cancel them with removeNotification and the same
     * id. Exceptions are dropped silently.
     */
    public static void showHighImportanceNotification(Context context, int notificationId, NotificationInfo info) {
        if (context == null) {
            return;
        }

        initNotificationManager(context);

        if (mNotificationManager == null) {
            return;
        }

        try {
            Notification notification = initNotification(context, ID_HIGH_CHANNEL, info);
            mNotificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            // nothing to handle.
        }
    }

    /**
     * 显示通知
     */
    public static void showNotification(Context context, int notificationId, NotificationInfo info) {
        if (context == null) {
            return;
        }

        // This local manager shadows the static field, so the cached manager is neither read nor
        // filled here and initNotificationManager's channel setup does not run.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager == null) {
            return;
        }

        // Built without a channel id and without the URL: tapping opens MainActivity through a
        // pending intent with request code 0 and no flags.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        Intent resultIntent = new Intent(context, MainActivity.class);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

        mBuilder
                .setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.push_small : R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setLocalOnly(info.localOnly)
                .setContentTitle(info.title)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setContentText(info.content);

        try {
            Notification mNotification = mBuilder.build();

            mNotificationManager.notify(notificationId, mNotification);
        } catch (Exception e) {
            // nothing to handle.
        }
    }

    /**
     * Cancels the notification with the given id; this pairs with the id-taking show methods.
     */
    public static void removeNotification(Context context, int notificationId) {
        if (context == null) {
            return;
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager == null) {
            return;
        }

        mNotificationManager.cancel(notificationId);
    }

    /**
     * Cancels only the NOTIFICATION_ID notification, which is the one the id-less show methods
     * post.
     */
    public static void hideNotification(Context context) {
        if (context == null) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.cancel(NOTIFICATION_ID);
    }

    /**
     * 判断通知是否可用
     *
     * @return 通知是否可用
     */
    public static boolean isNotificationEnabled(Context context) {
        // Reports the app-wide switch through NotificationManagerCompat; the settings of
        // individual channels are not checked.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Plain data holder read by the builders: title and content fill the two text lines, url feeds
     * the tap intent in initNotification, and localOnly marks the notification as relevant to this
     * device only.
     */
    @Keep
    public static class NotificationInfo {
        public String title;
        public String content;
        public String url;
        public boolean localOnly;

        @Override
        public String toString() {
            // Lists all four fields for logging; null strings print as 'null'.
            return "NotificationInfo{"
                    + "title='" + title + '\''
                    + ", content='" + content + '\''
                    + ", url='" + url + '\''
                    + ", localOnly=" + localOnly
                    + '}';
        }
    }

}

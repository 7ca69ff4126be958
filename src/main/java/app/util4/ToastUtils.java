/*
 * Builds toasts with custom views on one shared Toast and shows them over an activity. The show
 * helpers take an activity or get the top one from ActivityHolder, wrap the message in a ToastTask
 * or GravityToastTask, and run it at once on the main thread or post it to the activity's decor
 * view otherwise. Those tasks call back into createToast, which reuses currentToast, so each new
 * message replaces the view, duration and gravity of the previous one.
 */
package app.util4;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didichuxing.didiam.foundation.R;

import d.e.e.c.context.ActivityHolder;

public class ToastUtils {

    /**
     * Created on the first buildToast call and reused afterwards; null until then.
     */
    public static Toast currentToast;

    /**
     * 创建一个提示框
     *
     * @param context  上下文
     * @param text     文本内容
     * @param iconRes  资源图标id
     * @param duration 时间长度
     * @return 信息框
     */
    public static Toast createToast(Context context, String text, int iconRes, int duration) {
        return buildToast(context, text, iconRes, duration);
    }

    /**
     * 创建一个提示框
     *
     * @param context  上下文
     * @param text     文本内容
     * @param iconRes  资源图标id
     * @param duration 时间长度
     * @return 信息框
     */
    public static Toast buildToast(Context context, String text, int iconRes, int duration) {
        if (text == null) {//内容为null时返回null
            return null;
        }
        if (context == null) {
            return null;
        }
        View toastView = null;
        String str = text;
        // More than 12 characters selects the multi-line layout and wrapLongText: a 20-character
        // message shows 12 characters, a line break, then 8.
        if (str.length() > 12) {
            toastView = LayoutInflater.from(context.getApplicationContext()).inflate(
                    R.layout.view_toast_multi, null);
            str = wrapLongText(text);
        } else {
            toastView = LayoutInflater.from(context.getApplicationContext()).inflate(
                    R.layout.view_toast_single, null);
        }
        // Only a non-negative icon id is applied; -1, which both tasks pass, leaves the layout's
        // icon as it is.
        if (iconRes > -1) {
            ImageView iv = (ImageView) toastView.findViewById(R.id.iv_icon);
            iv.setImageResource(iconRes);
        }
        TextView tv = (TextView) toastView.findViewById(R.id.tv_msg);
        tv.setText(str);
        tv.setContentDescription(str);
        if (currentToast == null) {
            // It is created with the application context and kept for all later calls.
            currentToast = new Toast(context.getApplicationContext());
        }
        currentToast.setDuration(duration);
        currentToast.setView(toastView);
        // Gravity is reset to centered horizontally on every build, so a caller that wants another
        // position, like GravityToastTask, sets it after this returns.
        currentToast.setGravity(Gravity.CENTER_HORIZONTAL,
                0, 0);
        return currentToast;
    }

    /**
     * 截取前24个字符, 在第12个字符后换行
     */
    public static String wrapLongText(String text) {
        // Text must not be null. Characters after the 24th are dropped: a 30-character string
        // yields 12 characters, a newline, then 12 more.
        StringBuffer textFull = new StringBuffer();
        int needLen = text.length();
        if (needLen > 24) {
            needLen = 24;
        }
        for (int i = 0; i < needLen; i++) {
            textFull.append(text.charAt(i));
            if (i == 11) {
                textFull.append("\n");
            }

        }
        return textFull.toString();
    }

    /**
     * 在当前顶层的Activity上面展示一个提示
     *
     * @param text     内容
     * @param gravity  对齐方式
     * @param xOffset
     * @param yOffset
     */
    public static void showToastOnActivity(String text, int gravity, int xOffset, int yOffset) {
        Activity activity = ActivityHolder.getCurrentActivity();
        // With no top activity the message is dropped silently.
        if (activity == null) {
            return;
        }

        try {
            showToastWithGravity(activity, text, gravity, xOffset, yOffset);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 在Activity上显示
     */
    public static void showToastWithGravity(Activity activity, String message, int gravity, int xOffset, int yOffset) {

        Runnable task = new GravityToastTask(activity, message, gravity, xOffset, yOffset);
        // Runs at once on the main thread; otherwise the task is posted to the decor view's
        // message queue so the toast is built and shown on the UI thread.
        if (isOnMainThread()) {
            task.run();
        } else {
            // 非主线程时投递到界面线程执行
            activity.getWindow().getDecorView().post(task);
        }
    }

    /**
     * 在当前顶层的Activity上面展示一个提示
     *
     * @param text 内容
     */
    public static void showToastText(String text) {
        Activity activity = ActivityHolder.getCurrentActivity();
        if (activity == null) {
            return;
        }

        try {
            postToast(activity, text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示提示框
     *
     * @param activity 活动界面
     * @param message  提示内容
     */
    public static void postToast(Activity activity, String message) {
        Runnable task = new ToastTask(activity, message);
        if (isOnMainThread()) {
            task.run();
        } else {
            // 非主线程时投递到界面线程执行
            activity.getWindow().getDecorView().post(task);
        }
    }


    /**
     * 是否位于主线程
     *
     * @return boolean
     */
    public static boolean isOnMainThread() {
        // A thread without a looper has a null myLooper and reads as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void showShortToast(String message) {
        showToastOnActivity(message, Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public static void showShortToastOn(Activity activity, String message) {
        showToastWithGravity(activity, message, Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}

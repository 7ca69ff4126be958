/*
 * Every public method funnels into one private toast method. It drops null contexts and empty
 * texts, switches to the application context, and shows the toast on the main thread, either at
 * once there or posted through a shared main-thread Handler. Resource overloads resolve the string
 * first. show and showHint find the application by reflection because they get no context. Info
 * and error toasts are long and every other kind is short; the one-letter methods forward to the
 * named ones.
 */
package com.didi.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows the app's toasts: plain, info, error and success texts (from a string or a resource),
 * short or long, posted to the main thread. The one-letter names are the same toasts under their
 * short names.
 */
public final class ToastHelper {
    /**
     * Created at class load on the main looper, so posts from any thread reach the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastHelper() {}

    private static void toast(final Context context, final CharSequence text, final int duration) {
        // A null context, null text or empty text shows nothing and throws nothing.
        if (context == null || text == null || text.length() == 0) return;
        // The application context lets a toast outlive the activity that asked for it.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, text, duration).show();
            }
        };
        // On the main thread the toast shows at once; from any other thread it is posted, so
        // background callers work too.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else MAIN.post(show);
    }

    private static void toast(Context context, int resId, int duration) {
        if (context == null) return;
        // The string is looked up on the caller's thread, and a resource id that does not exist
        // throws here.
        toast(context, context.getString(resId), duration);
    }

    /** The running application, for the toasts that are given no context. */
    @SuppressLint("PrivateApi")
    private static Context application() {
        try {
            // ActivityThread.currentApplication is read by reflection. Any failure gives null, and
            // the null check in toast then drops the toast.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * show and showHint give the same short toast, using the running application.
     */
    public static void show(CharSequence text) { toast(application(), text, Toast.LENGTH_SHORT); }
    public static void showHint(CharSequence text) { toast(application(), text, Toast.LENGTH_SHORT); }

    public static void showToast(Context context, CharSequence text) { toast(context, text, Toast.LENGTH_SHORT); }
    public static void showToast(Context context, int resId) { toast(context, resId, Toast.LENGTH_SHORT); }
    public static void showMessage(Context context, CharSequence text) { toast(context, text, Toast.LENGTH_SHORT); }
    public static void showMessage(Context context, int resId) { toast(context, resId, Toast.LENGTH_SHORT); }
    public static void showShort(Context context, CharSequence text) { toast(context, text, Toast.LENGTH_SHORT); }
    public static void showShort(Context context, int resId) { toast(context, resId, Toast.LENGTH_SHORT); }
    public static void showShortToast(Context context, CharSequence text) { toast(context, text, Toast.LENGTH_SHORT); }
    public static void showLongToast(Context context, CharSequence text) { toast(context, text, Toast.LENGTH_LONG); }
    /**
     * showInfo and showError are long; their Short variants are short.
     */
    public static void showInfo(Context context, CharSequence text) { toast(context, text, Toast.LENGTH_LONG); }
    public static void showInfo(Context context, int resId) { toast(context, resId, Toast.LENGTH_LONG); }
    public static void showShortInfo(Context context, CharSequence text) { toast(context, text, Toast.LENGTH_SHORT); }
    public static void showShortInfo(Context context, int resId) { toast(context, resId, Toast.LENGTH_SHORT); }
    public static void showError(Context context, CharSequence text) { toast(context, text, Toast.LENGTH_LONG); }
    public static void showError(Context context, int resId) { toast(context, resId, Toast.LENGTH_LONG); }
    public static void showShortError(Context context, CharSequence text) { toast(context, text, Toast.LENGTH_SHORT); }
    public static void showShortError(Context context, int resId) { toast(context, resId, Toast.LENGTH_SHORT); }
    public static void showSuccess(Context context, CharSequence text) { toast(context, text, Toast.LENGTH_SHORT); }
    public static void showSuccess(Context context, int resId) { toast(context, resId, Toast.LENGTH_SHORT); }
    public static void showIconToast(Context context, CharSequence text, int iconRes) { toast(context, text, Toast.LENGTH_SHORT); }

    /** Info toast. */
    public static void c(Context context, CharSequence text) { showInfo(context, text); }
    /** Error toast. */
    public static void d(Context context, CharSequence text) { showError(context, text); }
    /** Info toast of a resource. */
    public static void f(Context context, int resId) { showInfo(context, resId); }
    /** Error toast of a resource. */
    public static void g(Context context, int resId) { showError(context, resId); }
    /** Short toast. */
    public static void h(Context context, CharSequence text) { showShort(context, text); }
    /**
     * Short toast of a resource.
     */
    public static void h(Context context, int resId) { showShort(context, resId); }
    /** Short error toast. */
    public static void i(Context context, CharSequence text) { showShortError(context, text); }
    /** Plain toast. */
    public static void j(Context context, CharSequence text) { showToast(context, text); }
}

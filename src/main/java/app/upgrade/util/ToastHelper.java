/*
 * Process-wide toast helper, created lazily through a holder class. When a TextView was registered
 * with setMessageView, each toast moves that same view into a fresh centered LinearLayout and uses
 * it as the custom toast view; otherwise a plain text toast is made. Toasts are shown only for
 * Application or Activity contexts.
 */
package app.upgrade.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 弹窗帮助类
 *
 */
public class ToastHelper {

    public TextView messageView;

    private ToastHelper() {
    }

    private static class InstanceHolder {
        public static ToastHelper INSTANCE = new ToastHelper();

        public static ToastHelper getInstance() {
            return INSTANCE;
        }
    }

    public static ToastHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The same view instance is reused for every later toast until replaced.
     */
    public void setMessageView(TextView textView) {
        this.messageView = textView;
    }

    public void showShortToast(Context context, CharSequence text) {
        // Any other Context type, such as a Service, is silently ignored.
        if ((context instanceof Application) || (context instanceof Activity)) {
            makeToast(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLongToast(Context context, CharSequence text) {
        if ((context instanceof Application) || (context instanceof Activity)) {
            makeToast(context, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示弹窗信息
     *
     * @param context  上下文
     * @param text     文案
     * @param duration 时长
     * @return toast
     */
    private Toast makeToast(Context context, CharSequence text, int duration) {
        if (messageView != null) {
            messageView.setText(text);
            Toast toast = new Toast(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            layout.setGravity(Gravity.CENTER);
            layout.setOrientation(LinearLayout.VERTICAL);
            // A View can have only one parent, so it is detached from the previous toast's layout
            // first; addView would otherwise throw IllegalStateException.
            if (messageView.getParent() != null) {
                ViewGroup viewParent = (ViewGroup) messageView.getParent();
                viewParent.removeView(messageView);
            }
            layout.addView(messageView);
            toast.setView(layout);
            // The custom-view toast uses the requested duration.
            toast.setDuration(duration);
            return toast;
        }

        return Toast.makeText(context, text, duration);
    }
}

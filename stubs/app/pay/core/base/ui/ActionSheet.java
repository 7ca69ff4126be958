/*
 * Part of the pay SDK's base UI (outside code, written from its caller): a help page shown as a
 * sheet over the page, its address in a web view under its title; an empty address shows nothing.
 */
package app.pay.core.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class ActionSheet {

    private ActionSheet() {
    }

    public static Dialog show(Activity activity, String url, String title) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return null;
        }
        Dialog sheet = new Dialog(activity);
        if (!TextUtils.isEmpty(title)) {
            sheet.setTitle(title);
        }
        WebView web = new WebView(activity);
        web.loadUrl(url);
        sheet.setContentView(web);
        sheet.getWindow().setGravity(Gravity.BOTTOM);
        sheet.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sheet.show();
        return sheet;
    }
}

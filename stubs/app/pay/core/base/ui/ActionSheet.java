/*
 * Part of the pay SDK's base UI (outside code, written from its caller): a help page shown as a
 * sheet over the page, its address in a web view under its title; an empty address shows nothing.
 * A sheet from an ActionSheetParam of style 1 shows its page the same way, posted with its form,
 * and closes when the page goes on to its return address.
 */
package app.pay.core.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;

import lib.core.payment.base.actionsheet.ActionSheetParam;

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

    public static Dialog show(ActionSheetParam param) {
        if (param == null || param.style != 1 || param.context == null || param.context.isFinishing()
                || TextUtils.isEmpty(param.content)) {
            return null;
        }
        final Dialog sheet = new Dialog(param.context);
        if (!TextUtils.isEmpty(param.title)) {
            sheet.setTitle(param.title);
        }
        WebView web = new WebView(param.context);
        final String back = param.agreementUrl;
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(back) && url.startsWith(back)) {
                    sheet.dismiss();
                    return true;
                }
                return false;
            }
        });
        if (TextUtils.isEmpty(param.confirmOrderUrl)) {
            web.loadUrl(param.content);
        } else {
            web.postUrl(param.content, param.confirmOrderUrl.getBytes(StandardCharsets.UTF_8));
        }
        sheet.setContentView(web);
        sheet.getWindow().setGravity(Gravity.BOTTOM);
        sheet.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sheet.show();
        return sheet;
    }
}

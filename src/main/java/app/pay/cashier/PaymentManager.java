/*
 * Keeps one shared payment push registration. registerPushListener records the current page and
 * puts a fresh TencentPushListener on the shared PushManager in place of the old one.
 * unregisterPushListener removes it only when called with that same page. The page field is the
 * shared state that the push side reads back through getPage.
 */
package app.pay.cashier;

import android.content.Context;

import com.didi.universal.pay.sdk.util.LogUtil;

import app.push.dispatch.PushListener;
import app.push.dispatch.PushManager;
import app.util5.StringUtils;

public class PaymentManager {

    public static final String EXTRA_PAGE_KEY = "EXTRA_PAGE";

    public static final String  TAG = "PaymentManager";

    public static PaymentManager instance;

    public String page;

    public PushListener pushListener;

    /**
     * Creates the single instance on first use; synchronized so that two threads calling at once
     * cannot each build one.
     */
    public static synchronized PaymentManager getInstance() {
        if (null == instance) {
            instance = new PaymentManager();
        }

        return instance;
    }

    /**
     * 用于注册通知
     */
    public void registerPushListener(Context context, String page) {
        LogUtil.fi(TAG, "registerPushListener page:" + page + " mPage:" + this.page);
        this.page = page;
        // Every call unregisters the previous listener and replaces the field with a new one, so
        // only the latest registration stays active.
        if (null != pushListener) {
            PushManager.getInstance().unregisterPush(pushListener);
        }
        pushListener = new TencentPushListener(this, context);
        PushManager.getInstance().registerPush(pushListener);
    }

    /**
     * 取消接受通知
     */
    public void unregisterPushListener(String page) {
        LogUtil.fi("unregisterPushListener pageTag:" + page + " mPage:" + this.page);

        // Both the stored and the given page must be non-empty and equal. If page A registered and
        // then page B, a later unregister from A does nothing, and B stays registered.
        if (!StringUtils.isEmpty(this.page)  && !StringUtils.isEmpty(page)) {
            if(this.page.equals(page)) {
                // 清空page
                this.page = "";
                if (null != pushListener) {
                    PushManager.getInstance().unregisterPush(pushListener);
                }
            }
        }
    }

    /**
     * Static accessor taking the manager explicitly. It gives the page last registered, which is
     * cleared after a matching unregister and null before any registration.
     */
    public static String getPage(PaymentManager pushManager) {
        return pushManager.page;
    }
}

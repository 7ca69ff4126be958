package app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WxEntryHandler 类实现了 WxEventHandler 接口，用于处理微信事件的回调。
 * <p>
 * 请求类型为 3 或 4 时，跳转到主活动。
 * </p>
 */
public class WxEntryHandler implements WxEventHandler {

    /**
     * 处理来自微信平台的请求事件。
     * <p>
     * 请求类型为 3 或 4 时，跳转到主活动。
     * </p>
     *
     * @param baseReq  微信平台传递的请求数据。
     * @param activity 当前的活动界面，用于执行跳转。
     */
    @Override
    public void onReq(BaseReq baseReq, Activity activity) {
        // baseReq must be non-null, because the log line dereferences it before any check.
        Log.e("WXEntryHandler", "onReq start " + baseReq.getType());
        switch (baseReq.getType()) {
            case 3: {
                goToMainActivity(activity);
                break;
            }
            case 4: {
                goToMainActivity(activity);
                break;
            }
            default: {
                // 其他类型的请求不处理
                break;
            }
        }
    }

    /**
     * 处理来自微信平台的响应事件，当前不做任何处理。
     *
     * @param baseResp 微信平台传递的响应数据。
     * @param activity 当前的活动界面。
     */
    @Override
    public void onResp(BaseResp baseResp, Activity activity) {
    }

    /**
     * 跳转到主活动，并结束当前活动。
     *
     * @param activity 当前的活动界面，用于启动主活动。
     */
    private void goToMainActivity(Activity activity) {
        Intent intent = new Intent();
        // The intent is implicit and resolved by action. startActivity throws
        // ActivityNotFoundException if no activity declares this action with the default category.
        intent.setAction("com.didi.home");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
        // Finishing after the start keeps this entry screen off the back stack.
        activity.finish();
        Log.e("WXEntryHandler", "onReq start goToMainActivity");
    }
}

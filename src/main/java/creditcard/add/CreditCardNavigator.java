/*
 * Static entry points for the add-card flow: fetch the sign configuration, optionally poll the
 * bind result, then open the add-card page or the success page. fetchSignConfig builds an
 * AddCardActivityParam from the caller's data and hands it to SignConfigCallback, which then calls
 * pollBindResult or openAddCard. PollResultCallback chooses between openAddCard and
 * openSuccessPage. The source may be a Context or a Fragment, but launching the add-card page
 * needs an Activity or a Fragment.
 */
package creditcard.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didi.payment.creditcard.china.model.AddCardActivityParam;
import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;
import com.didi.payment.creditcard.china.view.activity.CreditCardAddSuccessActivity;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;

import pay.card.config.CardConfig;
import pay.card.net.SignApiClient;

public class CreditCardNavigator {

    /**
     * 查询绑卡结果
     */
    public static void pollBindResult(Context context, int requestCode, AddCardActivityParam param) {
        pollBindStatus(context, requestCode, param);
    }

    /**
     * 查询签约验证配置
     */
    public static void fetchSignConfig(Object source, int requestCode, DidiAddCardData.Param dataParam) {
        // A source that is neither a Context nor a Fragment, or a null dataParam, ends the call
        // with no request sent and no page opened.
        Context context = toContext(source);
        if (context != null && dataParam != null) {
            AddCardActivityParam cardParam = new AddCardActivityParam();
            cardParam.isNeedQueryResult = dataParam.isNeedQueryResult;
            cardParam.bindType = dataParam.bindType;
            cardParam.orderId = dataParam.orderId;
            cardParam.productLine = dataParam.productLine;
            cardParam.isSignAfterOrder = dataParam.isSignAfterOrder;
            cardParam.domain = dataParam.domain;
            cardParam.protocolUrl = dataParam.protocolUrl;
            String baseUrl = CardConfig.resolveBaseUrl(context, cardParam.domain);
            // A base URL containing "global" sets channel 150 on dataParam before the client is
            // built, replacing the caller's channelId.
            if (baseUrl.contains("global")) {
                dataParam.channelId = 150;
            }
            SignApiClient client = new SignApiClient(context, baseUrl, dataParam.channelId);
            // The callback keeps both param objects and the original source, so it can later
            // launch the page from that Activity or Fragment.
            client.fetchSignConfig(new SignConfigCallback(cardParam, dataParam, context, requestCode, source));
        }
    }

    /**
     * 打开绑卡页面
     */
    public static void openAddCard(Object source, int requestCode, AddCardActivityParam param) {
        launchAddCardActivity(source, requestCode, param);
    }

    /**
     * 打开绑卡成功页
     */
    public static void openSuccessPage(Context context) {
        launchSuccessActivity(context);
    }

    /**
     * 启动绑卡流程
     */
    public static void startSignFlow(Object source, int requestCode, DidiAddCardData.Param dataParam) {
        fetchSignConfig(source, requestCode, dataParam);

    }


    /**
     * Converts a Context or androidx Fragment to a Context; a detached Fragment may yield null,
     * and null or any other object gives null.
     */
    public static Context toContext(Object source) {
        if (source instanceof Context) {
            return (Context) source;
        }
        if (source instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) source).getContext();
        }
        return null;
    }

    public static void pollBindStatus(Context context, int requestCode, AddCardActivityParam param) {
        String baseUrl = CardConfig.resolveBaseUrl(context, param.domain);
        // Channel is 192 when vendorType is "master", otherwise 147 + 3 = 150. A null vendorType
        // takes the 150 branch because equals is called on the literal.
        int channelId = "master".equals(param.vendorType) ? 192 : 147 + 3;
        SignApiClient client = new SignApiClient(context, baseUrl, channelId);
        // The poll answer goes to PollResultCallback, which uses this context as its launch
        // source.
        client.pollSignResult(1, new PollResultCallback(context, requestCode, param));
    }

    /**
     * The param travels in the intent under "credit_card_param". Nothing opens for a null source,
     * a source that is neither Activity nor Fragment, or a Fragment without a context.
     */
    public static void launchAddCardActivity(Object source, int requestCode, AddCardActivityParam param) {
        if (source != null) {
            Intent intent = new Intent();
            intent.putExtra("credit_card_param", param);
            if (source instanceof Activity) {
                Activity activity = (Activity) source;
                intent.setClass(activity, CreditCardAddActivity.class);
                // The result returns to the caller's onActivityResult with this requestCode.
                activity.startActivityForResult(intent, requestCode);
            } else if (source instanceof Fragment) {
                Fragment fragment = (Fragment) source;
                if (fragment.getContext() != null) {
                    intent.setClass(fragment.getContext(), CreditCardAddActivity.class);
                    fragment.startActivityForResult(intent, requestCode);
                }
            }
        }
    }

    /**
     * A null context is ignored, and no result is requested from the success page.
     */
    public static void launchSuccessActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, CreditCardAddSuccessActivity.class);
            context.startActivity(intent);
        }
    }
}

/*
 * Collects analytics parameters for one payment session and sends them as tracking events.
 * loadPayInfo copies order, goods, price, channel and marketing details from a PayInfo into public
 * fields. trackPayEvent then merges the caller's parameters, the UniversalPayParams values, those
 * stored fields and common user and device parameters into one map, and passes it to
 * OmegaUtils.trackEvent. The fields are the state shared between the two methods, so loadPayInfo
 * must run first for payment details to appear. Without it only the params-derived keys and the
 * always-present payscene and sdk_version entries are sent.
 */
package app.pay.biz.callback;

import android.content.Context;
import android.text.TextUtils;

import pay.util.PackageHelper;
import app.pay.biz.universal.manager.util.PayChannelFormatter;
import base.util.CommonParamsUtil;
import com.didi.universal.pay.biz.manager.UniversalViewModelManager;
import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.sdk.method.model.PayInfo;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didichuxing.omega.sdk.common.utils.JsonUtil;
import com.didi.didipay.pay.util.OmegaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 面向渠道化统计的埋点代理类
 */
public class PayTracker {

    /**
     * Used to build channel models, read common parameters and get the device id.
     */
    public Context context;
    /**
     * Must be non-null before trackPayEvent runs, because that method reads it without a check.
     */
    public UniversalPayParams params;

    // 埋点统计的参数
    public String outTradeId;
    public String goodsId;
    /**
     * Stays 0 unless goods are loaded, and is sent only together with goodsId.
     */
    public int goodsNums = 0;
    public String sceneId;
    public String workflowId;
    public String reqId;
    public String payMethodText; // 支付方式
    public String deductionText; // 优惠券
    public String channelText; // 渠道号
    public String marketingList;
    public String price;
    public String appId;

    public PayTracker(Context mContext, UniversalPayParams params) {

        this.context = mContext;
        this.params = params;
    }


    /**
     * 解析PayInfo，加载埋点参数
     */
    public void loadPayInfo(PayInfo payInfo) {
        // A null payInfo changes nothing. Fields are never cleared, so a later call with less data
        // keeps values from an earlier call.
        if (payInfo != null) {
            outTradeId = payInfo.outTradeId;

            // 抵扣券、优惠券、渠道号
            if (payInfo.billDetail != null) {
                deductionText = PayChannelFormatter.formatDeductions(payInfo.billDetail.deductions);
                // The same channel model list feeds both the pay-method text and the channel-id
                // text.
                List<UniversalPayItemModel> tickets = UniversalViewModelManager.getPayChannelsModel(context, payInfo.billDetail);
                payMethodText = PayChannelSummary.formatPayMethods(tickets);
                channelText = PayChannelFormatter.formatChannelIds(tickets);
            }

            // 商品相关信息
            if (payInfo.goods_list != null && payInfo.goods_list.length > 0) {
                // Only the first goods item is recorded and later items are ignored. String
                // concatenation turns goods_id into text.
                goodsId = payInfo.goods_list[0].goods_id + "";
                sceneId = payInfo.goods_list[0].scene_id;
                workflowId = payInfo.goods_list[0].workflow_id;
                reqId = payInfo.goods_list[0].req_id;
                goodsNums = payInfo.goods_list[0].selected;
            }

            // 总金额
            if (payInfo.billBasic != null && !TextUtils.isEmpty(payInfo.billBasic.need_pay_fee_text)) {
                // Price is replaced only by non-empty text, so an empty fee text keeps any earlier
                // price.
                price = payInfo.billBasic.need_pay_fee_text;
            }

            // Gets one entry per channel with non-empty marketing text, internal channels first
            // and then external ones. For example, internal channel A with text and external
            // channel B without text gives a one-entry list for A.
            List<Map> list = new ArrayList<>();

            // 营销标签
            if (payInfo.billDetail != null && payInfo.billDetail.internalChannels != null &&
                    payInfo.billDetail.internalChannels.length > 0) {
                for (int i = 0; i < payInfo.billDetail.internalChannels.length; i++) {
                    if (!TextUtils.isEmpty(payInfo.billDetail.internalChannels[i].marketing_text)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("channel_id", payInfo.billDetail.internalChannels[i].channel_id);
                        map.put("marketing_text", payInfo.billDetail.internalChannels[i].marketing_text);
                        list.add(map);
                    }
                }
            }
            if (payInfo.billDetail != null && payInfo.billDetail.externalChannels != null &&
                    payInfo.billDetail.externalChannels.length > 0) {
                for (int i = 0; i < payInfo.billDetail.externalChannels.length; i++) {
                    if (!TextUtils.isEmpty(payInfo.billDetail.externalChannels[i].marketing_text)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("channel_id", payInfo.billDetail.externalChannels[i].channel_id);
                        map.put("marketing_text", payInfo.billDetail.externalChannels[i].marketing_text);
                        list.add(map);
                    }
                }
            }
            // An empty list leaves marketingList unchanged, so the marketing_list key may be
            // absent from events.
            if (list.size() > 0) {
                marketingList = JsonUtil.jsonFromObject(list);
            }

            // Set even when null, which overwrites an earlier app id.
            appId = payInfo.appId;
        }
    }

    /**
     * 页面埋点
     */
    public void trackPayEvent(String event, Map params) {
        // The caller's map goes in first, so any later put with the same key replaces the caller's
        // value. For example, a caller "price" is replaced whenever a stored price exists.
        Map map = new HashMap();

        // 先放入自定义参数
        if (params != null) {
            map.putAll(params);
        }

        // The order id is published under three keys.
        if (!TextUtils.isEmpty(this.params.oid)) {
            map.put("id", this.params.oid);
            map.put("order_id", this.params.oid);
            map.put("g_OrderId", this.params.oid);
        }

        if (!TextUtils.isEmpty(this.params.sid)) {
            map.put("g_BizId", this.params.sid);
        }

        if (!TextUtils.isEmpty(this.params.pageId)) {
            map.put("g_PageId", this.params.pageId);
        }

        if (!TextUtils.isEmpty(this.params.sceneId)) {
            map.put("g_SceneId", this.params.sceneId);
        }

        if (!TextUtils.isEmpty(this.params.p6_version)) {
            map.put("g_p6_version", this.params.p6_version);
        }

        if (!TextUtils.isEmpty(this.params.menuid)) {
            map.put("g_menuid", this.params.menuid);
        }

        if (!TextUtils.isEmpty(outTradeId)) {
            map.put("out_trade_id", outTradeId);
        }

        if (!TextUtils.isEmpty(goodsId)) {
            map.put("goods_id", goodsId);
            map.put("goods_nums", goodsNums);
        }

        if (!TextUtils.isEmpty(sceneId)) {
            map.put("scene_id", sceneId);
        }

        if (!TextUtils.isEmpty(workflowId)) {
            map.put("workflow_id", workflowId);
        }

        if (!TextUtils.isEmpty(reqId)) {
            map.put("req_id", reqId);
        }

        if (!TextUtils.isEmpty(marketingList)) {
            map.put("marketing_list", marketingList);
        }

        if (!TextUtils.isEmpty(price)) {
            map.put("price", price);
        }

        if (!TextUtils.isEmpty(appId)) {
            map.put("app_id", appId);
        }

        // 2:前置点单，0:行程后付费，1:非行程
        map.put("payscene", this.params.isPrepay ? 2 : this.params.isTrip ? 0 : 1);
        // pay_version is sent only for non-prepay payments: 3 for the new pay view, otherwise 2
        // for a trip and 1 for a non-trip.
        if (!this.params.isPrepay) {
            if (this.params.isNewPayView) {
                map.put("pay_version", 3);
            } else {
                map.put("pay_version", this.params.isTrip ? 2 : 1);
            }
        }
        // This is a fixed literal, so the empty check always passes and sdk_version is always
        // sent.
        String sdk_version = "5.2.10";
        if (!TextUtils.isEmpty(sdk_version)) {
            map.put("sdk_version", sdk_version);
        }

        if (!TextUtils.isEmpty(payMethodText)) {
            map.put("paym", payMethodText);
        }
        if (!TextUtils.isEmpty(deductionText)) {
            map.put("coupon", deductionText);
        }
        if (!TextUtils.isEmpty(channelText)) {
            // This channel_id holds the formatted channel text for the whole bill, separate from
            // the per-channel ids inside marketing_list.
            map.put("channel_id", channelText);
        }

        // business_id uses bid when it is positive, otherwise product_id from the common
        // parameters. If a call throws, the trace is printed, keys already put stay in the map and
        // the event is still sent.
        try {
            Map commonParams = CommonParamsUtil.getCommonParams(context);
            map.put("business_id", this.params.bid > 0 ? this.params.bid : commonParams.get("product_id"));
            map.put("uid", commonParams.get("uid"));
            map.put("app_uni_id", PackageHelper.getDeviceId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.params.terminalId > 0) {
                map.put("terminalId", this.params.terminalId);
            }
            if (!TextUtils.isEmpty(this.params.wxAppid)) {
                map.put("wxAppId", this.params.wxAppid);
            }
            if (!TextUtils.isEmpty(this.params.didipayChannelId)) {
                map.put("didipayChannelId", this.params.didipayChannelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The event goes out with a null second argument and the merged map.
        OmegaUtils.trackEvent(event, null, map);
    }
}

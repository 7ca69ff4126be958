/*
 * Carries the outcome of a payment as Gson reads it from the response, with one field per key and
 * getters over them. Two fields, pay_type_detail and order_info_list, hold JSON text rather than
 * objects. Their getters parse that text with a fresh Gson on every call, so each call returns a
 * new list and nothing is cached. The signature fields are stored and exposed but not checked
 * here.
 */
package com.didi.didipay.pay.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 统一 ResultInfo
 */
public class DidipayResultInfo implements Serializable{
    @SerializedName("trade_id")
    public String tradeId; // 商户后台订单号
    @SerializedName("out_trade_no")
    public String outTradeNo; // 支付平台生成的订单号
    @SerializedName("trade_type")
    public String tradeType; // 支付渠道类型
    @SerializedName("trade_mode")
    public String tradeMode; // 交易模式
    @SerializedName("trade_status")
    public String tradeStatus; // 交易状态
    @SerializedName("open_id")
    public String openId; // 支付渠道账户
    @SerializedName("total_amount")
    public long totalAmount; // 订单总金额
    @SerializedName("currency")
    public String currency; // 交易币种
    @SerializedName("attach")
    public String attach; // 商户附加信息
    @SerializedName("finish_time")
    public String finishTime; // 订单完成时间
    @SerializedName("pay_type_detail")
    public String payTypeDetail; // 支付详情列表 (JSON)
    @SerializedName("error_msg")
    public String errorMsg; // 错误描述
    @SerializedName("can_refund")
    public String canRefund; // 是否可退款
    /**
     * Starts as an empty string, so a response without pay_info leaves it empty rather than null,
     * unlike the other strings.
     */
    @SerializedName("pay_info")
    public String payInfo = ""; // 交易信息
    @SerializedName("discount_desc")
    public String discountDesc; // 优惠说明
    @SerializedName("order_info_list")
    public String orderInfoList;

    @SerializedName("sign_type")
    public String signType; // 签名方法
    @SerializedName("sign_sn")
    public String signSn; // 签名sn号
    @SerializedName("sign")
    public String sign; // 签名内容

    public String getTradeId() {
        return tradeId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getTradeMode() {
        return tradeMode;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public String getOpenId() {
        return openId;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAttach() {
        return attach;
    }

    public String getFinishTime() {
        return finishTime;
    }

    /**
     * Gson returns null when payTypeDetail is null; for text such as
     * [{"detail_amount":"-259","is_discount":"1"}] the result is a one-element list whose
     * detailAmount is "-259". Malformed text makes Gson throw rather than return null.
     */
    public List<PayTypeDetail> getPayTypeDetail() {
        Gson gson = new Gson();
        return gson.fromJson(payTypeDetail, new TypeToken<List<PayTypeDetail>>() {
        }.getType());
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getCanRefund() {
        return canRefund;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    /**
     * For [[{"title":"a","desc":"b"}],[]] this yields two groups, the first with one row and the
     * second empty; null text gives null.
     */
    public List<List<DidipayKeyValueInfo>> getOrderInfoList() {
        Gson gson = new Gson();
        return gson.fromJson(orderInfoList, new TypeToken<List<List<DidipayKeyValueInfo>>>() {
        }.getType());
    }

    public String getSignType() {
        return signType;
    }

    public String getSignSn() {
        return signSn;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // Prints the raw JSON strings of the two list fields, not the parsed lists, and leaves out
        // the three sign fields.
        return "DidipayResultInfo{" +
                "tradeId='" + tradeId + '\'' +
                ", outTradeNo='" + outTradeNo + '\'' +
                ", tradeType='" + tradeType + '\'' +
                ", tradeMode='" + tradeMode + '\'' +
                ", tradeStatus='" + tradeStatus + '\'' +
                ", openId='" + openId + '\'' +
                ", totalAmount=" + totalAmount +
                ", currency='" + currency + '\'' +
                ", attach='" + attach + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", payTypeDetail='" + payTypeDetail + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", canRefund='" + canRefund + '\'' +
                ", payInfo='" + payInfo + '\'' +
                ", discountDesc='" + discountDesc + '\'' +
                ", orderInfoList=" + orderInfoList +
                '}';
    }
}

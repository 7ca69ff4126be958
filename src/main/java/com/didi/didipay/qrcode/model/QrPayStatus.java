/*
 * Gson-mapped result of a QR payment, where each public field takes the JSON key named in its
 * SerializedName annotation and coupon_info holds a list of coupon objects. toString turns the
 * record into a query-style string in which each field becomes an "&name=value" pair with a
 * URL-encoded value. The coupon list is rendered as bracketed, comma-separated text, and that
 * whole text is encoded as one value appended last.
 */
package com.didi.didipay.qrcode.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 二维码支付返回信息
 */
public class QrPayStatus implements Serializable {

    // 商家名称
    @SerializedName("mer_name")
    public String mer_name;

    // 金额
    @SerializedName("amount")
    public String amount;

    // 币种
    @SerializedName("currency")
    public String currency;

    // 商家订单号
    @SerializedName("out_trade_no")
    public String out_trade_no;

    // 订单创建时间
    @SerializedName("order_create_time")
    public String order_create_time;

    // 内容
    @SerializedName("body")
    public String body;

    // 银行卡尾号
    @SerializedName("tail_number")
    public String tail_number;

    // 银行简称
    @SerializedName("bank_name")
    public String bank_name;

    // 订单号
    @SerializedName("order_no")
    public String order_no;


    // 状态
    @SerializedName("status")
    public String status;

    // 实际支付金额
    @SerializedName("actual_amount")
    public String actual_amount;

    // Banner图片
    @SerializedName("banner_url")
    public String banner_url;

    // banner_logo_url
    @SerializedName("banner_logo_url")
    public String banner_logo_url;

    // 优惠卷详情，数组类型，可以为空
    @SerializedName("coupon_info")
    public List<QrCouponInfo> coupon_info;

    // 错误码
    @SerializedName("resp_code")
    public String resp_code;

    // 错误信息
    @SerializedName("resp_msg")
    public String resp_msg;

    // 交易商户号
    @SerializedName("merchant_id")
    public String merchant_id;

    // 交易终端号
    @SerializedName("term_id")
    public String term_id;


    /**
     * Returns an empty string for null, empty or any casing of the text "null", so absent fields
     * serialize as "&key=" rather than as a literal null. Otherwise the value is encoded as UTF-8,
     * where a space becomes a plus sign and "&" becomes "%26".
     */
    private String urlEncode(String s) {
        if (TextUtils.isEmpty(s) || "null".equals(s.toLowerCase())) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The output starts with a leading ampersand and keeps this fixed field order, for example
        // "&mer_name=Shop&amount=10.00&currency=...", ending with coupon_info.
        stringBuilder.append("&mer_name=" + urlEncode(this.mer_name))
                .append("&amount=" + urlEncode(this.amount))
                .append("&currency=" + urlEncode(this.currency))
                .append("&out_trade_no=" + urlEncode(this.out_trade_no))
                .append("&order_create_time=" + urlEncode(this.order_create_time))
                .append("&body=" + urlEncode(this.body))
                .append("&tail_number=" + urlEncode(this.tail_number))
                .append("&bank_name=" + urlEncode(this.bank_name))
                .append("&order_no=" + urlEncode(this.order_no))
                .append("&status=" + urlEncode(this.status))
                .append("&actual_amount=" + urlEncode(this.actual_amount))
                .append("&banner_url=" + urlEncode(this.banner_url))
                .append("&banner_logo_url=" + urlEncode(this.banner_logo_url))
                .append("&resp_code=" + urlEncode(this.resp_code))
                .append("&resp_msg=" + urlEncode(this.resp_msg))
                .append("&merchant_id=" + urlEncode(this.merchant_id))
                .append("&term_id=" + urlEncode(this.term_id));
        // Builds the coupon list as "[a,b]" from each coupon's own toString, giving "[]" when the
        // list is null or empty. The bracketed text is then encoded as a whole, so "[" becomes
        // "%5B" and "," becomes "%2C".
        StringBuilder couponInfoSb = new StringBuilder();
        couponInfoSb.append("[");
        if (coupon_info != null && coupon_info.size() > 0) {
            for (QrCouponInfo couponInfo : coupon_info) {
                couponInfoSb.append(couponInfo.toString());
                // Compares the coupon's position with the last index so that no comma trails the
                // final entry.
                if (coupon_info.indexOf(couponInfo) != (coupon_info.size() - 1)) {
                    couponInfoSb.append(",");
                }
            }
        }
        couponInfoSb.append("]");
        stringBuilder.append("&coupon_info=" + urlEncode(couponInfoSb.toString()));
        return stringBuilder.toString();
    }

}

/*
 * Serializable holder for payment parameters, built through its nested Builder, plus three plain
 * data classes for contract, business and agreement details. The Builder takes the token, order id
 * and business info in its constructor and collects the optional strings through chained setters.
 * Its build() copies every field into a new HebePayParams. The three constructor values are final
 * on the built object, while the channel id and the four utm fields can still be changed through
 * setters.
 */
package com.garmetro.finance.hebe;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 应用参数.
 */
@Keep
public class HebePayParams implements Serializable {

    /**
     * Final and set only from the Builder constructor, so these three cannot change after build().
     */
    public final String token;

    public final String orderId;

    public final String bizInfo;

    /**
     * Optional values; each is null unless the matching Builder setter was called.
     */
    public String sourceApp;

    public String sourceScene;

    public String sourceChannel;

    public String channelId;

    public String contractInfo;

    public String available;

    public String disable;

    public String error;

    public String utmSource;

    public String utmMedium;

    public String utmCampaign;

    public String utmContent;

    /**
     * Copies all fifteen builder fields, so changing the builder after build() does not affect
     * this object.
     */
    public HebePayParams(Builder builder) {
        this.token = builder.token;
        this.orderId = builder.orderId;
        this.bizInfo = builder.bizInfo;
        this.sourceApp = builder.sourceApp;
        this.sourceScene = builder.sourceScene;
        this.sourceChannel = builder.sourceChannel;
        this.channelId = builder.channelId;
        this.contractInfo = builder.contractInfo;
        this.available = builder.available;
        this.disable = builder.disable;
        this.error = builder.error;
        this.utmSource = builder.utmSource;
        this.utmMedium = builder.utmMedium;
        this.utmCampaign = builder.utmCampaign;
        this.utmContent = builder.utmContent;
    }

    public String getAvailable() {
        return available;
    }

    public String getBizInfo() {
        return bizInfo;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContractInfo() {
        return contractInfo;
    }

    public String getDisable() {
        return disable;
    }

    public String getError() {
        return error;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSourceApp() {
        return sourceApp;
    }

    public String getSourceChannel() {
        return sourceChannel;
    }

    public String getSourceScene() {
        return sourceScene;
    }

    public String getToken() {
        return token;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public String getUtmContent() {
        return utmContent;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmSource() {
        return utmSource;
    }

    /**
     * Only channelId and the four utm fields have setters here; the other optional fields can be
     * changed only through the Builder or by assigning the public fields directly.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public void setUtmContent(String utmContent) {
        this.utmContent = utmContent;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    /**
     * Mutable and reusable: each build() call creates a new HebePayParams from the builder's
     * current values.
     */
    @Keep
    public static class Builder {
        public final String token;
        public final String orderId;
        public final String bizInfo;
        public String sourceApp;
        public String sourceScene;
        public String sourceChannel;
        public String channelId;
        public String contractInfo;
        public String available;
        public String disable;
        public String error;
        public String utmSource;
        public String utmMedium;
        public String utmCampaign;
        public String utmContent;

        /**
         * The required values are taken here rather than through setters, which is how they can be
         * final; nulls are accepted without checks.
         */
        public Builder(String token, String orderId, String bizInfo) {
            this.token = token;
            this.orderId = orderId;
            this.bizInfo = bizInfo;
        }

        /**
         * HebePayNewParams.Builder overrides this, so the runtime type of the result depends on
         * the builder's class.
         */
        public HebePayParams build() {
            return new HebePayParams(this);
        }

        public Builder setAvailable(String available) {
            this.available = available;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setContractInfo(String contractInfo) {
            this.contractInfo = contractInfo;
            return this;
        }

        public Builder setDisable(String disable) {
            this.disable = disable;
            return this;
        }

        public Builder setError(String error) {
            this.error = error;
            return this;
        }

        public Builder setSourceApp(String sourceApp) {
            this.sourceApp = sourceApp;
            return this;
        }

        public Builder setSourceChannel(String sourceChannel) {
            this.sourceChannel = sourceChannel;
            return this;
        }

        public Builder setSourceScene(String sourceScene) {
            this.sourceScene = sourceScene;
            return this;
        }

        public Builder setUtmCampaign(String utmCampaign) {
            this.utmCampaign = utmCampaign;
            return this;
        }

        public Builder setUtmContent(String utmContent) {
            this.utmContent = utmContent;
            return this;
        }

        public Builder setUtmMedium(String utmMedium) {
            this.utmMedium = utmMedium;
            return this;
        }

        public Builder setUtmSource(String utmSource) {
            this.utmSource = utmSource;
            return this;
        }
    }

    /**
     * Plain holder with public fields and no constructor, so both strings start as null; unlike
     * the enclosing class, it does not implement Serializable.
     */
    @Keep
    public static class ContractInfo {

        // 极简签约号
        public String contractId;

        // 极简签约结果回调
        public String notifyUrl;
    }

    /**
     * Strings default to null and ints to 0 until assigned; agreements is a list of Protocol
     * entries, each with a name and a url.
     */
    @Keep
    public static class BizInfo {

        // 后台透传guide_flag
        public String createGuideFlag;

        // 签约协议是否包含身份认证
        public int isIdAuth;

        // sdk按钮title
        public String sdkButtonTitle;

        // sdk支付协议展示title
        public String sdkAgreementTitle;

        // sdk免密支付协议
        public List<Protocol> agreements;

        // 查询订单支付结果节律
        public int pollingInterval;

        // 默认支付查询订单次数
        public int pollingTimes;
    }

    @Keep
    public static class Protocol {

        // 协议名称
        public String name;

        // 协议地址
        public String url;
    }


}

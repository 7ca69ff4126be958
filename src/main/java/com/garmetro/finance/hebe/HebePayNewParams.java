/*
 * Payment parameters that add two int flags and four agreement strings to HebePayParams. Its
 * Builder extends the base builder and fixes the order id to an empty string. Its build() returns
 * this subclass, so the added fields are copied from the builder together with the inherited ones.
 */
package com.garmetro.finance.hebe;

import androidx.annotation.Keep;

/**
 * 应用参数.
 */
@Keep
public class HebePayNewParams extends HebePayParams {

    /**
     * 引导免密支付开通&签约
     */
    public int guidePayAndSign;

    /**
     * 是否默认选中免密
     */
    public int selectedNopass;

    /**
     * 签约协议标题
     */
    public String protocolTitle;

    /**
     * 签约协议前缀
     */
    public String protocolPrefix;

    /**
     * 签约协议名称
     */
    public String protocolName;

    /**
     * 签约协议链接
     */
    public String protocolUrl;

    /**
     * super(builder) copies the inherited fields first and the six added fields are copied next,
     * so later changes to the builder do not reach this object.
     */
    public HebePayNewParams(HebePayNewParams.Builder builder) {
        super(builder);
        this.guidePayAndSign = builder.guidePayAndSign;
        this.selectedNopass = builder.selectedNopass;
        this.protocolTitle = builder.protocolTitle;
        this.protocolPrefix = builder.protocolPrefix;
        this.protocolName = builder.protocolName;
        this.protocolUrl = builder.protocolUrl;
    }

    public int getGuidePayAndSign() {
        return guidePayAndSign;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolPrefix() {
        return protocolPrefix;
    }

    public String getProtocolTitle() {
        return protocolTitle;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public int getSelectedNopass() {
        return selectedNopass;
    }

    @Keep
    public static class Builder extends HebePayParams.Builder {
        /**
         * There are no defaults: an int flag whose setter is never called stays 0, and an unset
         * string stays null.
         */
        public int guidePayAndSign;

        public int selectedNopass;

        public String protocolTitle;

        public String protocolPrefix;

        public String protocolName;

        public String protocolUrl;

        public Builder(String token, String bizInfo) {
            // orderId is fixed to an empty string, so callers of this builder cannot set it.
            super(token, "", bizInfo);
        }

        public Builder setGuidePayAndSign(int guidePayAndSign) {
            this.guidePayAndSign = guidePayAndSign;
            return this;
        }

        public Builder setProtocolName(String protocolName) {
            this.protocolName = protocolName;
            return this;
        }

        public Builder setProtocolPrefix(String protocolPrefix) {
            this.protocolPrefix = protocolPrefix;
            return this;
        }

        public Builder setProtocolTitle(String protocolTitle) {
            this.protocolTitle = protocolTitle;
            return this;
        }

        public Builder setProtocolUrl(String protocolUrl) {
            this.protocolUrl = protocolUrl;
            return this;
        }

        public Builder setSelectedNopass(int selectedNopass) {
            this.selectedNopass = selectedNopass;
            return this;
        }

        @Override
        public HebePayNewParams build() {
            return new HebePayNewParams(this);
        }
    }
}

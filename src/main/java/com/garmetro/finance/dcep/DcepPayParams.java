/*
 * Carries the order and session values for one payment as an immutable, Serializable object, so it
 * can travel in an Intent extra under DCEP_PARAMS. The Builder takes the five required strings in
 * its constructor and the optional city and coordinates through chained setters, and build()
 * copies them all into final fields.
 */
package com.garmetro.finance.dcep;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

@Keep
public class DcepPayParams implements Serializable {

    public static final String DCEP_PARAMS = "dcep_pay_params";
    @NonNull
    public final String channelId;
    @NonNull
    public final String merchantId;
    @NonNull
    public final String orderNo;
    @NonNull
    public final String payTicket;
    @NonNull
    public final String token;
    /**
     * Left null unless the matching Builder setter was called.
     */
    public final String cityId;
    public final String lat;
    public final String lng;

    /**
     * Values are copied at construction, so later setter calls on the Builder do not change an
     * object already built.
     */
    public DcepPayParams(Builder builder) {
        token = builder.token;
        payTicket = builder.payTicket;
        merchantId = builder.merchantId;
        orderNo = builder.orderNo;
        channelId = builder.channelId;
        cityId = builder.cityId;
        lng = builder.lng;
        lat = builder.lat;
    }

    @NonNull
    public String getChannelId() {
        return channelId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    @NonNull
    public String getMerchantId() {
        return merchantId;
    }

    @NonNull
    public String getOrderNo() {
        return orderNo;
    }

    @NonNull
    public String getPayTicket() {
        return payTicket;
    }

    @NonNull
    public String getToken() {
        return token;
    }

    public static class Builder {
        public final String token;
        public final String payTicket;
        public final String merchantId;
        public final String orderNo;
        public final String channelId;
        public String cityId;
        public String lat;
        public String lng;

        /**
         * All five arguments are Strings in the order token, payTicket, merchantId, orderNo,
         * channelId; swapping two still compiles.
         */
        public Builder(String token, String payTicket, String merchantId, String orderNo, String channelId) {
            this.token = token;
            this.payTicket = payTicket;
            this.merchantId = merchantId;
            this.orderNo = orderNo;
            this.channelId = channelId;
        }

        public Builder setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder setLat(String lat) {
            this.lat = lat;
            return this;
        }

        public Builder setLng(String lng) {
            this.lng = lng;
            return this;
        }

        public DcepPayParams build() {
            return new DcepPayParams(this);
        }
    }

}

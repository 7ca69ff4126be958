/*
 * Data model for an order, holding amounts, ids, a display title and icon string, polling settings
 * and two coupon lists whose entries are the nested Discount type. Fields are public and can also
 * be reached through plain getters and setters that only read or assign, with no checks or derived
 * values. @Keep on both classes stops shrinking from renaming or removing members, so anything
 * that maps them by field name keeps working. Unset object fields stay null and numeric ones stay
 * 0.
 */
package com.garmetro.finance.hebe.net.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HebeOrderInfo {
    /**
     * amount and actualAmount are held separately; nothing here derives one from the other or from
     * the coupon lists.
     */
    public int amount;
    public int actualAmount;
    public String orderId;
    public String orderTitle;
    public String tradeId;
    public int productId;
    public String sdkTitle;
    public String sdkIcon;
    /**
     * Polling interval and count are stored as given; no unit or range is checked here, and both
     * are 0 when unset.
     */
    public int pollingInterval;
    public int pollingTimes;
    /**
     * availableCouponCnt has no accessor and is not tied to availableCouponList.size(), so the two
     * can disagree.
     */
    public int availableCouponCnt;
    /**
     * Either list may be null when never set, so callers must check before iterating.
     */
    public List<Discount> availableCouponList;
    public List<Discount> disableCouponList;

    public int getActualAmount() {
        return actualAmount;
    }

    public int getAmount() {
        return amount;
    }

    public List<Discount> getAvailableCouponList() {
        return availableCouponList;
    }

    public List<Discount> getDisableCouponList() {
        return disableCouponList;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public int getPollingInterval() {
        return pollingInterval;
    }

    public int getPollingTimes() {
        return pollingTimes;
    }

    public int getProductId() {
        return productId;
    }

    public String getSdkIcon() {
        return sdkIcon;
    }

    public String getSdkTitle() {
        return sdkTitle;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setActualAmount(int actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * object.
     */
    public void setAvailableCouponList(List<Discount> availableCouponList) {
        this.availableCouponList = availableCouponList;
    }

    public void setDisableCouponList(List<Discount> disableCouponList) {
        this.disableCouponList = disableCouponList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setPollingInterval(int pollingInterval) {
        this.pollingInterval = pollingInterval;
    }

    public void setPollingTimes(int pollingTimes) {
        this.pollingTimes = pollingTimes;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSdkIcon(String sdkIcon) {
        this.sdkIcon = sdkIcon;
    }

    public void setSdkTitle(String sdkTitle) {
        this.sdkTitle = sdkTitle;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    /**
     * One coupon entry. Its amounts are long while the order's amounts are int, so arithmetic that
     * mixes them widens to long. Its productId is a String while the order's is an int, so
     * matching the two needs a conversion.
     */
    @Keep
    public static class Discount {
        public String rightsId;
        public String productId;
        public String productType;
        public String rightsName;
        public String campaignId;
        public String campaignName;
        public String campaignDisplayText;
        public String cashierDisplayText;
        public long faceAmount;
        /**
         * expireTime and effectiveTime are raw longs with no unit or ordering check here.
         */
        public long expireTime;
        public long effectiveTime;
        /**
         * isAvailable has a getter and setter, but isSelect, isBest and type below have none and
         * are reached only as public fields.
         */
        public boolean isAvailable;
        public int count;
        /**
         * realAmount, discountAmount and faceAmount are stored independently; no relation such as
         * face minus discount is enforced.
         */
        public long realAmount;
        public long discountAmount;
        /**
         * msgUnavailable is a separate field and is not set or cleared when isAvailable changes.
         */
        public String msgUnavailable;
        public String showingText;
        /**
         * isSelect and isBest are independent flags; nothing here keeps only one entry selected or
         * best.
         */
        public boolean isSelect;
        public boolean isBest;
        public String extraInfo;
        public int type;

        public String getCampaignDisplayText() {
            return campaignDisplayText;
        }

        public String getCampaignId() {
            return campaignId;
        }

        public String getCampaignName() {
            return campaignName;
        }

        public String getCashierDisplayText() {
            return cashierDisplayText;
        }

        public int getCount() {
            return count;
        }

        public long getDiscountAmount() {
            return discountAmount;
        }

        public long getEffectiveTime() {
            return effectiveTime;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public long getFaceAmount() {
            return faceAmount;
        }

        public String getMsgUnavailable() {
            return msgUnavailable;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductType() {
            return productType;
        }

        public long getRealAmount() {
            return realAmount;
        }

        public String getRightsId() {
            return rightsId;
        }

        public String getRightsName() {
            return rightsName;
        }

        public String getShowingText() {
            return showingText;
        }

        public boolean isAvailable() {
            return isAvailable;
        }

        /**
         * The parameter is named available rather than isAvailable, so the plain assignment
         * targets the field without needing this.
         */
        public void setAvailable(boolean available) {
            isAvailable = available;
        }

        public void setCampaignDisplayText(String campaignDisplayText) {
            this.campaignDisplayText = campaignDisplayText;
        }

        public void setCampaignId(String campaignId) {
            this.campaignId = campaignId;
        }

        public void setCampaignName(String campaignName) {
            this.campaignName = campaignName;
        }

        public void setCashierDisplayText(String cashierDisplayText) {
            this.cashierDisplayText = cashierDisplayText;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDiscountAmount(long discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setEffectiveTime(long effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setFaceAmount(long faceAmount) {
            this.faceAmount = faceAmount;
        }

        public void setMsgUnavailable(String msgUnavailable) {
            this.msgUnavailable = msgUnavailable;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setRealAmount(long realAmount) {
            this.realAmount = realAmount;
        }

        public void setRightsId(String rightsId) {
            this.rightsId = rightsId;
        }

        public void setRightsName(String rightsName) {
            this.rightsName = rightsName;
        }

        public void setShowingText(String showingText) {
            this.showingText = showingText;
        }
    }
}

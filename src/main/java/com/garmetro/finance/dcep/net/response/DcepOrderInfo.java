package com.garmetro.finance.dcep.net.response;

import androidx.annotation.Keep;

import java.util.List;

/** The order and the wallets it may be paid with, as DcepPayInfoFragment shows them. */
@Keep
public class DcepOrderInfo {
    public Title title;
    public OrderInfoBean orderInfo;
    public List<PayMethod> payMethodList;
    /** 0: the merchant takes no payment now. */
    public int merchantStatus;
    public String pollingInterval;
    public String pollingTimes;

    @Keep
    public static class Title {
        public String icon;
    }

    @Keep
    public static class OrderInfoBean {
        /** amount in fen, as a string of digits */
        public String amount;
        public int orderStatus;
        public int securityType;
        public String subject;
    }

    @Keep
    public static class PayMethod {
        public String bindedWalletId;
        public String payerBankCode;
        public String bankCode;
        public String walletName;
        public String icon;
        public int status;
        public int defaultSelected;
    }
}

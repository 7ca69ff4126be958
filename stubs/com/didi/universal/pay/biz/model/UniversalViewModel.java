/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): what a cashier view shows,
 * built by the business manager from the pay info answer: titles, fee rows, the pay channels and
 * the pay button (state and text).
 */
package com.didi.universal.pay.biz.model;

import com.didi.universal.pay.biz.manager.UniversalPayChannelManager;

import java.util.ArrayList;
import java.util.List;

public class UniversalViewModel {
    public String title;
    public String subTitle;
    public boolean isGuarantyView;
    public List<TotalFeeItem> mTotalFeeList;
    public List<UniversalPayItemModel> paychannelsModel;
    /** The pay button: state 1 can pay, 2 can't, 3 paying. */
    public PayModel mPayModel;
    /** The second (business) button; no text hides it. */
    public PayModel mPayModelSecond;
    /** The note above the fee, with its detail page. */
    public FeeMessage mAboveFeeMessage;

    public static class FeeMessage {
        public String detailUrl;
    }

    public static class TotalFeeItem {
        public int id;
        public String name;
        public String desc;
        public String value;
        public String valueDesc;
        public String tag;
        public String extra;
        public String detailUrl;
        public String detailTitle;
        public String detailContent;
        public int feeType;
    }

    public static class PayModel {
        public int state;
        public String text;
    }

    /** The channels the platform itself settles (see UniversalPayChannelManager). */
    public static List<UniversalPayItemModel> getPlatformItems(List<UniversalPayItemModel> channels) {
        return filter(channels, true);
    }

    /** The other (third-party) channels. */
    public static List<UniversalPayItemModel> getPayItems(List<UniversalPayItemModel> channels) {
        return filter(channels, false);
    }

    private static List<UniversalPayItemModel> filter(List<UniversalPayItemModel> channels, boolean platform) {
        List<UniversalPayItemModel> out = new ArrayList<>();
        if (channels != null) {
            for (UniversalPayItemModel item : channels) {
                if (UniversalPayChannelManager.isPlatformPayChannel(item.id) == platform) {
                    out.add(item);
                }
            }
        }
        return out;
    }
}

/*
 * Describes one bank card row for the payment UI, filled by Gson, where every field is a string
 * and yes/no flags are encoded as "1" or "0". The discounts arrive as a JSON array string that
 * getDiscountList turns into DidipayDiscount objects on first use and caches.
 */
package com.didi.didipay.pay.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DidipayCardInfo implements Serializable {

    @SerializedName("card_id")
    public String card_id;
    @SerializedName("special_hint")
    public String special_hint;
    @SerializedName("selected")
    public String selected;
    @SerializedName("bank_name")
    public String bank_name;
    @SerializedName("bank_alias")
    public String bank_alias;
    @SerializedName("display_type")
    public String display_type;
    @SerializedName("contract_no")
    public String contract_no;
    @SerializedName("tail_number")
    public String tail_number;
    @SerializedName("bank_card_type")
    public String bank_card_type;
    @SerializedName("icon")
    public String icon;
    @SerializedName("desc")
    public String desc;
    @SerializedName("info")
    public String info;
    @SerializedName("need_sign")
    public String need_sign;
    @SerializedName("dispay_name")
    public String dispay_name;
    @SerializedName("detail_type")
    public String detail_type;
    @SerializedName("discounts_list")
    public String discounts_list;

    /**
     * Cache for the parsed discounts; stays null until getDiscountList succeeds.
     */
    public List<DidipayDiscount> discountList;

    public List<DidipayDiscount> getDiscountList() {
        // Parses only once: after a successful parse, later calls return the cached list even if
        // discounts_list changes, and a null or empty discounts_list returns null.
        if (discountList == null && !TextUtils.isEmpty(discounts_list) ) {
            discountList = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(discounts_list);
                for (int i = 0; i < jsonArray.length(); i++) {
                    DidipayDiscount discount = new Gson().fromJson(jsonArray.get(i).toString(), DidipayDiscount.class);
                    discountList.add(discount);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Reset so a malformed array gives null instead of a half-filled list, and the
                // next call tries the parse again.
                discountList = null;
                return null;
            }
        }
        return discountList;
    }

    public boolean isDisplay() {
        return "1".equals(display_type);
    }

    /**
     * Not the negation of isDisplay: a null or any other value such as "2" makes both methods
     * false.
     */
    public boolean isInVisible() {
        return "0".equals(display_type);
    }

    public boolean isSelected() {
        return "1".equals(selected);
    }

    public boolean needSign() {
        return "1".equals(need_sign);
    }
}

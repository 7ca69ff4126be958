/*
 * Gson-mapped car brand that also serves as a list row, naming its row layout through getLayoutId.
 */
package com.didichuxing.didiam.bizcarcenter.brand;

import com.didichuxing.didiam.bizcarcenter.R;
import com.google.gson.annotations.SerializedName;

import app.util4.MiscUtils;
import core.sdk.kit.view.list.adapter.ListItem;

import java.io.Serializable;

public class Brand implements Serializable ,ListItem{
    /**
     * brandName and group keep "N/A" when their keys are missing from the JSON, because Gson runs
     * the field initializers through the no-argument constructor.
     */
    @SerializedName("brand_name")
    public String brandName = "N/A";
    @SerializedName("logo_img_url_new")
    public String brandLogo;
    @SerializedName("id")
    public String brandId;
    @SerializedName("pinyin")
    public String brandPinyin;
    @SerializedName("py")
    public String group = "N/A";
    /**
     * isHot stores the hot flag as 1 or 0. setIsHot writes only these two values, and isHot()
     * tests for 1.
     */
    public int isHot = 0;

    public void setIsHot(boolean hot) {
        if(hot){
            isHot = 1;
        }else {
            isHot = 0;
        }
    }

    public String getLogoUrl() {
        // The raw brandLogo value is passed through MiscUtils.normalizeUrlScheme before anything
        // loads it.
        return MiscUtils.normalizeUrlScheme(brandLogo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.one_brand_item;
    }

    public int getIsHot() {
        return isHot;
    }

    public boolean isHot() {
        return (isHot == 1);
    }
}

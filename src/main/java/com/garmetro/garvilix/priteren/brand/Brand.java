/*
 * Holds one car brand as parsed by Gson from the JSON keys in its annotations, and serves as a
 * list row whose layout comes from getLayoutId. Keys missing from the JSON leave the defaults in
 * place: id 0, and "N/A" for name and group.
 */
package com.garmetro.garvilix.priteren.brand;

import com.didi.sdk.fastframe.view.item.LayoutItem;
import com.didichuxing.didiam.foundation.util.ImageUrlUtil;
import com.google.gson.annotations.SerializedName;
import com.garmetro.garvilix.R;

import java.io.Serializable;

/**
 * 品牌信息
 */
public class Brand implements LayoutItem, Serializable {
    @SerializedName("id")
    public Long brandId = new Long(0);
    @SerializedName("brand_name")
    public String brandName = "N/A";

    // 品牌图标链接，见方法getBrandLogoUrl
    @SerializedName("logo_img_url_new")
    public String brandLogo;
    @SerializedName("py")
    public String group = "N/A";
    @SerializedName("pinyin")
    public String brandPinyin;

    /**
     * Hot flag kept as an int; setHot writes only 1 or 0, so isHot() is true exactly when getHot()
     * returns 1.
     */
    private int isHot = 0;

    /**
     * Passes the stored logo value through ImageUrlUtil; BrandFragment loads the result into the
     * drawer's brand icon.
     */
    public String getBrandLogoUrl() {
        return ImageUrlUtil.getImageUrl(brandLogo);
    }

    public void setHot(boolean hot) {
        if (hot) {
            isHot = 1;
        } else {
            isHot = 0;
        }
    }

    public boolean isHot() {
        return isHot == 1;
    }

    public int getHot() {
        return isHot;
    }

    @Override
    public int getLayoutId() {
        return R.layout.one_brand_item;
    }
}

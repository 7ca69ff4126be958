/*
 * JSON response model for the car-use screen, read by Gson, where the @SerializedName keys map
 * server fields onto public fields. The tree runs from BeanCarUse.data to moduleMap, which holds
 * three sections: car main info, command-box buttons and service cards. Plain fields carry the
 * parsed values, and the transient drawables are left for the screen to fill after parsing.
 */
package com.garmetro.garvilix.caruse.bean;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeanCarUse extends BaseRpcResult {

    /**
     * Stays null when the response has no "data" key, so readers should check it before going down
     * the tree.
     */
    @SerializedName("data")
    public ModuleData data;

    public static class ModuleData {
        @SerializedName("moduleMap")
        public ModuleMap moduleMap;
    }

    /**
     * Each of the three modules is parsed on its own and may be null when the server leaves it
     * out.
     */
    public static class ModuleMap {
        @SerializedName("carMainInfo")
        public CarMainInfo carMainInfo;

        @SerializedName("dBoxCommand")
        public DBoxCommand dBoxCommand;

        @SerializedName("carService")
        public CarService carService;
    }

    /**
     * availableMileage is a float here, while WebCard's mileage field is an int.
     */
    public static class CarMainInfo{
        @SerializedName("carPicture")
        public String carPicture;
        @SerializedName("moduleType")
        public int moduleType;
        @SerializedName("remainingFuel")
        public int remainingFuel;
        @SerializedName("vehicleEnergyType")
        public int vehicleEnergyType;
        @SerializedName("carCondition")
        public CarCondition carCondition;
        @SerializedName("restPowerPercent")
        public int restPowerPercent;
        @SerializedName("availableMileage")
        public float availableMileage;

    }

    public static class CarCondition extends  app.common.base.util.model.BaseModuleBean {
        @SerializedName("status")
        public List<CarStatus> status;
    }

    public static class CarStatus {
        public int statusCode;
        @SerializedName("desc")
        public String desc;
    }

    public static class CarService  {
        @SerializedName("moduleType")
        public int moduleType;
        @SerializedName("webCardList")
        public List<WebCard> webCardList;
    }

    /**
     * The annotated key strings must match the JSON keys exactly, because they override the Java
     * field names. A key that does not match is skipped and leaves the field at 0 or null.
     */
    public static class WebCard extends app.common.base.util.model.BaseModuleBean {
        @SerializedName("cardType")
        public int cardType;

        @SerializedName("carPicture")
        public String carPicture;

        @SerializedName("cardName")
        public String cardName;

        @SerializedName("restPowerPercent")
        public int restPowerPercent;

        @SerializedName("aviliableMileage")
        public int aviliableMileage;

        @SerializedName("title")
        public String title;

        @SerializedName("subTitle")
        public String subTitle;

        @SerializedName("icon")
        public String icon;
        @SerializedName("jumpUrl")
        public String jumpUrl;

        @SerializedName("bgImg")
        public String bgImg;

    }

    /**
     * commandList order follows the JSON array, and each item also carries its own index.
     */
    public static class DBoxCommand extends app.common.base.util.model.BaseModuleBean {

        @SerializedName("moduleType")
        public int moduleType;
        @SerializedName("commandList")
        public List<DBoxCommandItem> commandList;

    }

    public static class DBoxCommandItem {
        @SerializedName("index")
        public int index;
        @SerializedName("name")
        public String name;
        @SerializedName("normalImg")
        public String normalImg;
        @SerializedName("highlitedImg")
        public String highlitedImg;
        /**
         * actionDown, actionUp and interval are numbers as sent by the server, and their meaning
         * is not set here.
         */
        @SerializedName("actionDown")
        public int actionDown;
        @SerializedName("actionUp")
        public int actionUp;
        @SerializedName("interval")
        public int interval;

        public transient StateListDrawable stateImage; // 当前按钮的默认和点击的背景图片
        /**
         * transient, so Gson neither reads nor writes these fields, and they stay null after
         * parsing.
         */
        public transient BitmapDrawable normalDrawable;
        public transient BitmapDrawable highlitedDrawable;
    }

}

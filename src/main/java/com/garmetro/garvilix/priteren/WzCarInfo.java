/*
 * Holds a traffic-violation query result: fine total, points, record count and result URL from
 * JSON, plus an error code and error messages. The helper methods classify errorCode, where 1000
 * means success and the listed 100xx values mark unsupported cities, unsupported vehicle types or
 * bad input.
 */
package com.garmetro.garvilix.priteren;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车辆违章信息
 */
public class WzCarInfo implements Serializable {

    /**
     * 累计罚款金额
     */
    @SerializedName("penaltySum")
    public String penaltySum;

    /**
     * 累计违章扣分
     */
    @SerializedName("pointsSum")
    public int pointsSum;

    /**
     * 总共违章记录次数
     */
    @SerializedName("total")
    public int total;

    /**
     * 结果地址
     */
    @SerializedName("resultUrl")
    public String resultUrl;

    /**
     * 错误码
     */
    public int errorCode = 0;

    /**
     * string	错误信息描述
     */
    public String errMsg;

    /**
     * string	错误信息对应文案提示
     */
    public String errMsgTab;

    /**
     * 获取详细的错误信息
     */
    public String getErrorMessage() {
        // Codes not listed here, including the success code 1000 and 10010, fall to the default
        // generic service-error text.
        String errorMsg = null;
        switch (errorCode) {
            case 10002:
                errorMsg = "当前城市不支持违章查询";
                break;
            case 10012:
                errorMsg = "您的车辆信息有误";
                break;
            case 10013:
                errorMsg = "您的车牌号有误";
                break;
            case 10014:
                errorMsg = "您的车辆识别代码有误";
                break;
            case 10015:
                errorMsg = "您的发动机号有误";
                break;
            case 10016:
                errorMsg = "当前车辆类型不支持查询";
                break;
            default:
                errorMsg = "服务异常";
                break;
        }
        return errorMsg;
    }


    /**
     * errorCode starts at 0 and has no JSON annotation, so this stays false until the field is
     * filled under the name errorCode.
     */
    public boolean isSuccess() {
        return errorCode == 1000;
    }

    /**
     * 是否信息有误
     */
    public boolean hasInputError() {
        // Covers 10010 as well as the 10012 to 10015 codes that getErrorMessage names
        // individually.
        return errorCode == 10010
                || errorCode == 10012
                || errorCode == 10013
                || errorCode == 10014
                || errorCode == 10015;
    }

    /**
     * 城市是否不支持查询
     */
    public boolean isCityUnsupported() {
        return errorCode == 10002;
    }

    /**
     * 车型是否不支持查询
     */
    public boolean isModelUnsupported() {
        return errorCode == 10016;
    }

    /**
     * Includes errorCode and both error messages so logs show why a query failed.
     */
    @Override
    public String toString() {
        return "WzCarInfo{" +
                "penaltySum='" + penaltySum + '\'' +
                ", pointsSum=" + pointsSum +
                ", total=" + total +
                ", resultUrl='" + resultUrl + '\'' +
                ", errorCode=" + errorCode +
                ", errMsg='" + errMsg + '\'' +
                ", errMsgTab='" + errMsgTab + '\'' +
                '}';
    }
}

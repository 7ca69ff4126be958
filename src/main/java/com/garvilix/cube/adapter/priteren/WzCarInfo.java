package com.garvilix.cube.adapter.priteren;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * func： 扣分罚款信息返回对象
 */
public class WzCarInfo implements Serializable{
    /**
     * penaltySum is kept as a String, while pointsSum and total are ints that read 0 when absent.
     */
    @SerializedName("penaltySum")
    public String penaltySum;
    @SerializedName("pointsSum")
    public int pointsSum;
    @SerializedName("total")
    public int total;
    @SerializedName("resultUrl")
    public String resultUrl;
    /**
     * Defaults to 0, which is neither success (only 1000) nor a listed error. An unfilled instance
     * therefore reports "服务异常".
     */
    public int errorCode = 0;
    public String errMsg;
    public String errMsgTab;

    /**
     * Any code not listed falls to "服务异常", including 1000 and 10010.
     */
    public String errorMessage() {
        String result;
        switch (errorCode) {
            case 10002:
                result = "当前城市不支持违章查询";
                break;
            case 10012:
                result = "您的车辆信息有误";
                break;
            case 10013:
                result = "您的车牌号有误";
                break;
            case 10014:
                result = "您的车辆识别代码有误";
                break;
            case 10015:
                result = "您的发动机号有误";
                break;
            case 10016:
                result = "当前车辆类型不支持查询";
                break;
            default:
                result = "服务异常";
                break;
        }
        return result;
    }

    /**
     * 10010 counts as an information error here, even though errorMessage has no specific text for
     * it.
     */
    public boolean isInfoError() {
        return errorCode == 10012
                || errorCode == 10013
                || errorCode == 10014
                || errorCode == 10015
                || errorCode == 10010;
    }

    public boolean isSuccess() {
        return errorCode == 1000;
    }

    public boolean isUnsupportedVehicleType() {
        return errorCode == 10016;
    }

    public boolean isCityUnsupported(){
        return errorCode == 10002;
    }

    /** 1000 (the query needs the plate, VIN and engine number) or 10010: the car's information is
     * not complete; the card offers to complete it. */
    public boolean isInfoIncomplete() {
        return errorCode == 1000 || errorCode == 10010;
    }

    /** 10012 to 10015: a plate, VIN or engine number that the query refused. */
    public boolean isInfoInvalid() {
        return isInfoError() && !isInfoIncomplete();
    }

    /** The query can't be made here: the city or the vehicle type is not supported. */
    public boolean hasQueryError() {
        return isCityUnsupported() || isUnsupportedVehicleType();
    }

    /** Any other answered code but success; 0 (never answered) is none of these. */
    public boolean hasServiceError() {
        return errorCode != 0 && !isSuccess() && !isInfoError() && !hasQueryError();
    }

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

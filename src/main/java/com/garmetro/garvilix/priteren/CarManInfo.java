/*
 * Maintenance data mapped by Gson: a tip string plus a list of entries, each pairing a mileage
 * with a list of item strings.
 */
package com.garmetro.garvilix.priteren;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车辆保养信息
 */
public class CarManInfo implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized copies fail to
     * deserialize with InvalidClassException.
     */
    static final long serialVersionUID = 109232133L;

    @SerializedName("tip")
    private String mTip;

    @SerializedName("manInfo")
    private ArrayList<ManInfoBean> mManInfo;
    public String getTip() {
        return mTip;
    }

    public void setTip(String mTip) {
        this.mTip = mTip;
    }

    /**
     * Returns the stored list itself, not a copy, and null when the response had no manInfo key.
     */
    public ArrayList<ManInfoBean> getManInfo() {
        return mManInfo;
    }

    public void setManInfo(ArrayList<ManInfoBean> mManInfo) {
        this.mManInfo = mManInfo;
    }

    @Override
    public String toString() {
        return "CarManInfo{" +
                "mTip='" + mTip + '\'' +
                ", mManInfo=" + mManInfo +
                '}';
    }

    /**
     * Carries its own serialVersionUID, separate from the outer class, because each serialized
     * class is versioned independently.
     */
    public static class ManInfoBean implements Serializable {
        static final long serialVersionUID = 1092982133L;

        /**
         * Primitive int, so an absent or null mile reads as 0.
         */
        @SerializedName("mile")
        private int mMile;

        @SerializedName("list")
        private ArrayList<String> mList;

        public int getMile() {
            return mMile;
        }

        public void setMile(int mMile) {
            this.mMile = mMile;
        }

        public ArrayList<String> getList() {
            return mList;
        }

        public void setList(ArrayList<String> mList) {
            this.mList = mList;
        }

        @Override
        public String toString() {
            return "ManInfoBean{" +
                    "mMile=" + mMile +
                    ", mList=" + mList +
                    '}';
        }
    }
}

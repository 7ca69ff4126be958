/*
 * Gson-mapped, serializable model holding a tip string and a list of ManInfoBean entries, each a
 * mile value with a list of strings. Plain getters, setters and toString wrap the fields.
 */
package com.didichuxing.didiam.bizcarcenter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CarManInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable; changing it makes Java
     * deserialization of older data fail.
     */
    public static final long serialVersionUID = 109232133L;

    @SerializedName("tip")
    public String mTip;

    /**
     * The fields carry an m prefix, so the SerializedName keys, not the field names, are what must
     * match the JSON.
     */
    @SerializedName("manInfo")
    public ArrayList<ManInfoBean> mManInfo;

    public void setManInfo(ArrayList<ManInfoBean> manInfo) {
        mManInfo = manInfo;
    }

    public void setTip(String tip) {
        mTip = tip;
    }

    public ArrayList<ManInfoBean> getManInfo() {
        return mManInfo;
    }

    public String getTip() {
        return mTip;
    }

    @Override
    public String toString() {
        return "CarManInfo{" +
                "mTip='" + mTip + '\'' +
                ", mManInfo=" + mManInfo +
                '}';
    }

    public static class ManInfoBean implements Serializable {

        /**
         * Has its own fixed serialVersionUID, separate from the outer class, with the same
         * compatibility rule.
         */
        public static final long serialVersionUID = 1092982133L;

        @SerializedName("mile")
        public int mMile;

        @SerializedName("list")
        public ArrayList<String> mList;

        public void setMile(int mile) {
            mMile = mile;
        }

        public void setList(ArrayList<String> list) {
            mList = list;
        }

        public ArrayList<String> getList() {
            return mList;
        }

        public int getMile() {
            return mMile;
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

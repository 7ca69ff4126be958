/*
 * Holds a device name, a phone number and a ticket string, and can only be made through the nested
 * Builder because the constructor is private. The Builder creates one config up front, each setter
 * writes straight into it and returns the builder for chaining, and build() returns that same
 * object rather than a copy, so a setter called after build() still changes the config already
 * handed out.
 */
package com.garmetro.dbox.entitys;

public class DboxConfig {
    /**
     * 设备名
     */
    public String mDeviceName;
    /**
     * 手机号
     */
    public String mPhone;
    /**
     * 当前设备的 ticket
     */
    public String mTicket;

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getTicket() {
        return mTicket;
    }

    /**
     * Private so instances come only from Builder; any field whose setter is never called stays
     * null.
     */
    private DboxConfig(){}

    public static class Builder{
        public DboxConfig mDboxConfig;

        public Builder(){
            mDboxConfig = new DboxConfig();
        }

        public DboxConfig build(){
            return mDboxConfig;
        }

    //---------------------------------------------------------------------------------------------{设备名}
        public Builder setDeviceName(String name){
            mDboxConfig.mDeviceName = name;
            return this;
        }
    //---------------------------------------------------------------------------------------------}对外公布的方法

    //---------------------------------------------------------------------------------------------{手机号}
        public Builder setPhone(String phone){
            mDboxConfig.mPhone = phone;
            return this;
        }
    //---------------------------------------------------------------------------------------------}对外公布的方法

    //---------------------------------------------------------------------------------------------{ticket}
        public Builder setTicket(String ticket){
            mDboxConfig.mTicket = ticket;
            return this;
        }
    //---------------------------------------------------------------------------------------------}对外公布的方法
    }
}

/*
 * Firmware update response: data holds a new-version flag, the download URL, the version name and
 * a description.
 */
package com.garmetro.dbox.network.bean;

/**
 * 固件更新
 */
public class BeanDFU extends BaseBean {

    public BeanData data;


    public static class BeanData{
        /**
         * 是否升级
         */
        public int hasNewVer;
        public String url;
        public String newVer;
        public String desc;
    }



}

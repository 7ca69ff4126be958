/*
 * Stand-in for the share SDK's share item (outside code): what one share carries to its channel,
 * the fields the app sets and reads.
 */
package com.didi.onekeyshare.entity;

import android.graphics.Bitmap;

public class OneKeyShareInfo implements java.io.Serializable {
    public SharePlatform platform;
    public String customName;
    public String type;
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String imagePath;
    public transient Bitmap imageData; // not kept when the panel is re-made
    public String phone;
    public String smsMessage;
    public ExtInfo ext;

    /** A mini-program to open instead of the page. */
    public static class ExtInfo implements java.io.Serializable {
        public String appId;
        public String path;
        public int miniprogramType;
    }
}

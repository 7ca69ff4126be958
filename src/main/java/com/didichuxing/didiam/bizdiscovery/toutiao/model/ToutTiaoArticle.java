/*
 * Article item from the list response, holding a title, two URLs, a digg count, a video duration
 * and cover images, with cover_mode picking one of the COVER_ layouts.
 */
package com.didichuxing.didiam.bizdiscovery.toutiao.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ToutTiaoArticle implements Serializable {

    /**
     * These values are compared with cover_mode; because the field is a plain int, values outside
     * 0 to 3 are kept exactly as they arrive.
     */
    public static final int COVER_NONE = 0;
    public static final int COVER_SINGLE = 1;
    public static final int COVER_TRIPLE = 2;
    public static final int COVER_LARGE = 3;

    @SerializedName("cover_mode")
    public int cover_mode;

    @SerializedName("title")
    public String title;
    @SerializedName("article_url")
    public String article_url;

    @SerializedName("url")
    public String url;
    @SerializedName("digg_count")
    public int digg_count;

    @SerializedName("cover_image_list")
    public List<CoverImage> cover_image_list;
    @SerializedName("video_duration")
    public int video_duration;//视频时长

    /**
     * Each cover entry holds only an image url.
     */
    public static class CoverImage {

        @SerializedName("url")
        public String url;
    }

}

/*
 * Serializable Gson model of an optional bar. It holds the text content, the key name for that
 * text, the text and background colors as strings, and a nested FrameInfo.
 */
package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionalBar implements Serializable {

    public static final long serialVersionUID = -2702299761313657066L;

    /**
     * 文案内容
     *
     */
    @SerializedName("content")
    public String content;

    /**
     * 对应文案 key值
     *
     */
    @SerializedName("name")
    public String name;

    /**
     *文案色相
     */
    @SerializedName("content_color")
    public String contentColor;

    /**
     * 背景色相
     */
    @SerializedName("background_color")
    public String backgroundColor;

    /**
     * toString prints this through string concatenation, so a missing frame_info shows as null.
     */
    @SerializedName("frame_info")
    public FrameInfo frameInfo;

    @Override
    public String toString() {
        // Lists every field except serialVersionUID, with the string fields wrapped in quotes, so
        // an absent value prints as 'null'.
        return "OptionalBar{" +
                "content='" + content + '\'' +
                ", name='" + name + '\'' +
                ", contentColor='" + contentColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", frameInfo=" + frameInfo +
                '}';
    }
}

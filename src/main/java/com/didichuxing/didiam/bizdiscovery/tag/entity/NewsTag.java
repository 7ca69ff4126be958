/*
 * Gson-mapped tag record whose equals and hashCode use only tagId, so two instances with different
 * titles, counts or follow state compare equal and collapse into one entry in sets and maps.
 */
package com.didichuxing.didiam.bizdiscovery.tag.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsTag implements Serializable {

    @SerializedName("title") public String title;
    @SerializedName("icon") public String icon;
    @SerializedName("tagId") public int tagId;
    @SerializedName("careUsers") public int careUsers; //关注人数
    @SerializedName("infoCount") public int infoCount; // 帖子数量
    /**
     * Read from the JSON key follow, not isFollowed.
     */
    @SerializedName("follow") public boolean isFollowed;

    @Override
    public boolean equals(Object o) {
        return o instanceof NewsTag && tagId == ((NewsTag)o).tagId;
    }

    @Override
    public int hashCode() {
        return tagId;
    }

    @Override
    public String toString() {
        // isFollowed is not included in this string.
        final StringBuilder sb = new StringBuilder("NewsTag{");
        sb.append("title='").append(title).append('\'');
        sb.append(", icon='").append(icon).append('\'');
        sb.append(", tagId=").append(tagId);
        sb.append(", careUsers=").append(careUsers);
        sb.append(", infoCount=").append(infoCount);
        sb.append('}');
        return sb.toString();
    }
}

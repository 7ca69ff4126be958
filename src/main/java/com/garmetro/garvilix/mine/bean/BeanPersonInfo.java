/*
 * Gson-mapped response model for a person's profile: its data object carries nick, name, avatar
 * URL and role as strings, next to whatever BaseRpcResult supplies.
 */
package com.garmetro.garvilix.mine.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

public class BeanPersonInfo extends BaseRpcResult {

    public static class Data2 {
        @SerializedName("nick")
        public String nick;

        @SerializedName("name")
        public String name;

        @SerializedName("avatarUrl")  //头像信息
        public String avatarUrl;

        @SerializedName("role")
        public String role;
    }

    @SerializedName("data")
    public Data2 data;
}

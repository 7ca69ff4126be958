/*
 * Gson-mapped response model for a module configuration: data.moduleList is a list of groups, and
 * each group is a list of items with an icon URL, a title, a link URL and a sort value.
 */
package com.garmetro.garvilix.mine.bean;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeanPersonModuleConfig extends BaseRpcResult {

    public static class ModuleItem {
        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("title")
        public String title;

        @SerializedName("url")
        public String url;

        @SerializedName("sort")  //排序
        public String sort;
        public int index;
    }

    public static class ModuleData {
        @SerializedName("moduleList")
        public List<List<ModuleItem>> moduleList;
    }

    @SerializedName("data")
    public ModuleData data;
}

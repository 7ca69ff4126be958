/* Stand-in for the page SDK's update answer (outside code by this product's maker): the modules
 * whose bundles changed, read from the update server's JSON
 * ({code, errmsg, repeat_key, data: [{module_code, bundle_version, url, diff_list: [{version, url}]}]}). */
package com.didi.thanos.weex.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ThanosConfig {
    private int code;
    private String errmsg;
    private String repeatKey;
    private final List<DataBean> data = new ArrayList<>();

    public static ThanosConfig parseFromJsonStr(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        ThanosConfig c = new ThanosConfig();
        c.code = o.optInt("code", -1);
        c.errmsg = o.optString("errmsg");
        c.repeatKey = o.optString("repeat_key");
        JSONArray list = o.optJSONArray("data");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject d = list.optJSONObject(i);
            if (d == null) {
                continue;
            }
            DataBean b = new DataBean();
            b.moduleCode = d.optString("module_code");
            b.bundleVersion = d.optString("bundle_version");
            b.url = d.optString("url");
            JSONArray diffs = d.optJSONArray("diff_list");
            if (diffs != null) {
                b.diffList = new ArrayList<>();
                for (int j = 0; j < diffs.length(); j++) {
                    JSONObject df = diffs.optJSONObject(j);
                    if (df != null) {
                        DiffBean diff = new DiffBean();
                        diff.version = df.optString("version");
                        diff.url = df.optString("url");
                        b.diffList.add(diff);
                    }
                }
            }
            c.data.add(b);
        }
        return c;
    }

    public int getCode() { return code; }
    public String getErrmsg() { return errmsg; }
    public String getRepeatKey() { return repeatKey; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String moduleCode;
        private String bundleVersion;
        private String url;
        private List<DiffBean> diffList;
        private int retryCount;

        public String getModuleCode() { return moduleCode; }
        public String getBundleVersion() { return bundleVersion; }
        public String getUrl() { return url; }
        public List<DiffBean> getDiffList() { return diffList; }
        public int getRetryCount() { return retryCount; }

        public void retry() {
            retryCount++;
        }

        @Override
        public String toString() {
            return moduleCode + "@" + bundleVersion;
        }
    }

    public static class DiffBean {
        private String version;
        private String url;

        public String getVersion() { return version; }
        public String getUrl() { return url; }
    }
}

/* Stand-in for the page SDK's bundle record (outside code by this product's maker): one module of
 * pages as its info.conf describes it, and its pages by remote url (UriUtil.getKey form). */
package com.didi.thanos.weex.model;

import com.didi.thanos.weex.util.UriUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThanosBundle {
    private String thanosIdentifier = "";
    private String moduleName = "";
    private int isIncrement;
    private int cacheType;
    private String moduleZipPath = "";
    private int autoDowngrade;
    private File baseDir;
    private final Map<String, BundleUrl> urlList = new ConcurrentHashMap<>();

    public String getThanosIdentifier() { return thanosIdentifier; }
    public void setThanosIdentifier(String v) { thanosIdentifier = v; }
    public String getModuleName() { return moduleName; }
    public void setModuleName(String v) { moduleName = v; }
    public int getIsIncrement() { return isIncrement; }
    public void setIsIncrement(int v) { isIncrement = v; }
    public int getCacheType() { return cacheType; }
    public void setCacheType(int v) { cacheType = v; }
    public String getModuleZipPath() { return moduleZipPath; }
    public void setModuleZipPath(String v) { moduleZipPath = v; }
    public int getAutoDowngrade() { return autoDowngrade; }
    public void setAutoDowngrade(int v) { autoDowngrade = v; }
    public File getBaseDir() { return baseDir; }
    public void setBaseDir(File v) { baseDir = v; }

    public Map<String, BundleUrl> getUrlList() {
        return urlList;
    }

    public void addBundleUrl(String remotePath, BundleUrl bundleUrl) {
        urlList.put(remotePath, bundleUrl);
    }

    /** The page of this module that a url opens (query and fragment aside), or null. */
    public BundleUrl getBundleByUrl(String url) {
        return url == null ? null : urlList.get(UriUtil.getKey(url));
    }

    /** The local bundle of the page a url opens, or "". */
    public String getLocalBundleByUrl(String url) {
        BundleUrl bundleUrl = getBundleByUrl(url);
        return bundleUrl == null ? "" : bundleUrl.getLocalPath();
    }

    public static class BundleUrl {
        private String remotePath = "";
        private String localPath = "";
        private String signature = "";
        private String updatePath = "";
        private int usesOffline;
        private int isShortLink;
        private int pageOffline;
        private final Map<String, String> params = new HashMap<>();

        public String getRemotePath() { return remotePath; }
        public void setRemotePath(String v) { remotePath = v; }
        public String getLocalPath() { return localPath; }
        public void setLocalPath(String v) { localPath = v; }
        public String getSignature() { return signature; }
        public void setSignature(String v) { signature = v; }
        public String getUpdatePath() { return updatePath; }
        public void setUpdatePath(String v) { updatePath = v; }
        public void setUsesOffline(int v) { usesOffline = v; }
        public void setIsShortLink(int v) { isShortLink = v; }
        public int getPageOffline() { return pageOffline; }
        public void setPageOffline(int v) { pageOffline = v; }

        public Map<String, String> getParams() {
            return params;
        }

        public void addParams(String key, String value) {
            params.put(key, value);
        }
    }
}

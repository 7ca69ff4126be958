package app.upgrade.model;

import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the upgrade SDK's answer to an update check (outside code): whether a newer version
 * is there, its texts, package address and checksum. Built by UpgradeInfoBuilder from the
 * server's fields, or only with an error. The callers read the server's task_id as noticeType,
 * its version_id as updateType and its update_type as greyMode (the names their tracked events give).
 */
public class UpgradeInfo {
    public int errorCode;
    public String errorMessage;
    public boolean needUpdate;
    public boolean valid;
    public String title;
    public String content;
    public String updateText;
    public String positiveButtonText;
    public String negativeButtonText;
    public boolean isForce;
    public boolean forceUpgrade;
    public String md5;
    public long packageSize;
    public String apkUrl;
    public String downloadUrl;
    public String marketUrl;
    public String versionName;
    public int versionCode;
    public int versionId;
    public int taskId;
    public int updateType;
    public int noticeType;
    public int greyMode;
    public String patchMd5;
    public long patchSize;
    public String patchUrl;
    public Object patchInfo;
    public File apkFile;
    public File oldApkFile;

    public UpgradeInfo() {
    }

    public UpgradeInfo(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static class UpgradeInfoBuilder {
        private final UpgradeInfo info = new UpgradeInfo();

        public UpgradeInfoBuilder errNo(int v) { info.errorCode = v; return this; }
        public UpgradeInfoBuilder errMsg(String v) { info.errorMessage = v; return this; }
        public UpgradeInfoBuilder abnContent(String v) { info.content = v; return this; }
        public UpgradeInfoBuilder abnIgnore(String v) { info.negativeButtonText = v; return this; }
        public UpgradeInfoBuilder abnTitle(String v) { info.title = v; return this; }
        public UpgradeInfoBuilder abnUpdate(String v) { info.updateText = v; info.positiveButtonText = v; return this; }
        public UpgradeInfoBuilder isForce(boolean v) { info.isForce = v; info.forceUpgrade = v; return this; }
        public UpgradeInfoBuilder needUpdate(boolean v) { info.needUpdate = v; return this; }
        public UpgradeInfoBuilder packageMd5(String v) { info.md5 = v; return this; }
        public UpgradeInfoBuilder packageSize(long v) { info.packageSize = v; return this; }
        public UpgradeInfoBuilder patchMd5(String v) { info.patchMd5 = v; return this; }
        public UpgradeInfoBuilder patchSize(long v) { info.patchSize = v; return this; }
        public UpgradeInfoBuilder patchUrl(String v) { info.patchUrl = v; return this; }
        public UpgradeInfoBuilder taskId(int v) { info.taskId = v; info.noticeType = v; return this; }
        public UpgradeInfoBuilder updateType(int v) { info.greyMode = v; return this; }
        public UpgradeInfoBuilder updateUrl(String v) { info.apkUrl = v; info.downloadUrl = v; return this; }
        public UpgradeInfoBuilder version(String v) { info.versionName = v; return this; }
        public UpgradeInfoBuilder versionCode(int v) { info.versionCode = v; return this; }
        public UpgradeInfoBuilder versionId(int v) { info.versionId = v; info.updateType = v; return this; }

        /** A usable answer: a newer version with an address, texts and a checksum. */
        public UpgradeInfo build() {
            info.valid = info.needUpdate && !TextUtils.isEmpty(info.apkUrl) && !TextUtils.isEmpty(info.md5);
            if (!TextUtils.isEmpty(info.patchUrl)) info.patchInfo = info.patchUrl;
            return info;
        }
    }
}

package app.upgrade.model;

/**
 * Stand-in for the upgrade SDK's download order (outside code): the package to fetch for an
 * UpgradeInfo (address, checksum, size; the whole package, as no patch is applied).
 */
public class UpdateEntity {
    public final UpgradeInfo info;
    public String url;
    public String fullMd5;
    public String patchMd5;
    public long fileSize;
    public boolean isFullPackage = true;

    public UpdateEntity(UpgradeInfo info) {
        this.info = info;
        url = info.apkUrl;
        fullMd5 = info.md5;
        patchMd5 = info.patchMd5;
        fileSize = info.packageSize;
    }

    public static UpdateEntity from(UpgradeInfo info) {
        return info == null ? null : new UpdateEntity(info);
    }

    public static UpdateEntity fromUpgradeInfo(UpgradeInfo info) {
        return from(info);
    }
}

/*
 * Keeps downloaded APK files in the app's internal files directory, naming each by its MD5 with a
 * .temp suffix while in progress and .apk once finished. init must run first, because every path
 * is built from cacheDir, which stays null until then. getCompletedFile re-hashes an existing .apk
 * and deletes it on a mismatch. createTempFile renames the .temp file to .apk and sets its mode to
 * 644. The remaining methods look up or create files by name.
 */
package app.download.core;

import android.content.Context;
import android.text.TextUtils;

import app.upgrade.util.FileUtils2;
import app.upgrade.util.FileUtils3;
import app.upgrade.util.Logger;

import java.io.File;
import java.io.IOException;

public class ApkFileProvider implements FileStorage {

    public static final String TAG = "UpgradeSDK_FileProvider";

    public File cacheDir;

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static ApkFileProvider instance;

    public static ApkFileProvider getInstance() {
        if (instance == null) {
            instance = new ApkFileProvider();
        }
        return instance;
    }

    public void init(Context context) {
        cacheDir = FileUtils2.getInternalFilesDir(context);
    }

    @Override
    public File getCompletedFile(String md5) {

        // Null is returned before init, for an empty md5 and for a missing file alike, so callers
        // cannot tell these cases apart.
        if (TextUtils.isEmpty(md5) || cacheDir == null)
            return null;

        File file = new File(cacheDir, md5 + ".apk");

        if (!file.exists()) {
            return null;
        }

        // The file's content hash must equal the name it is stored under. A partial or stale file
        // with that name fails this check and is removed, so a later download starts from nothing.
        String oldApkMd5 = FileUtils2.computeFileMd5(file);

        if (md5.equals(oldApkMd5)) {
            Logger.log(TAG, "provided md5 = " + md5 + "  old apk md5 = " + oldApkMd5);
            return file;
        } else {
            file.delete();
        }
        return null;
    }

    @Override
    public File createTempFile(String md5) throws IOException {

        // Makes sure the .temp file exists first, so the rename below has a source even when
        // nothing has been written to it yet.
        File tempFile = createDownloadFile(md5);
        File downloadFile = new File(cacheDir, md5 + ".apk");
        tempFile.renameTo(downloadFile);

        try {
            // Mode 644 makes the file readable by all users. A failure here is only logged, and
            // the file is still returned.
            String[] commands = new String[]{"chmod", "644", downloadFile.getAbsolutePath()};
            Runtime.getRuntime().exec(commands).waitFor();

        } catch (Exception exception) {
            exception.printStackTrace();
            Logger.log(TAG, exception.getMessage());
        }

        return downloadFile;
    }

    /**
     * 返回 .temp 临时文件，不存在时创建
     */
    @Override
    public File createDownloadFile(String md5) throws IOException {

        // Locking on the instance keeps two callers from interleaving the exists check and
        // createNewFile for the same name.
        synchronized (this) {

            File file = new File(cacheDir, md5 + ".temp");

            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        }
    }

    /**
     * 返回 .apk 文件，不存在时创建
     */
    @Override
    public File getTempFile(String fileName) {

        // Unlike getApkFile, this creates an empty file when none exists. A creation failure is
        // only printed, so the returned File may not exist on disk.
        File file = new File(cacheDir, fileName + ".apk");

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    @Override
    public File getApkFile(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        File file = new File(cacheDir, md5 + ".apk");
        if (!file.exists()) {
            return null;
        }

        return file;
    }

    /**
     * 询问系统是否有足够空间
     */
    @Override
    public boolean hasEnoughSpace(long length) {

        // Any exception from the space check is treated as not enough space.
        try {
            return FileUtils3.hasEnoughSpace(length);
        } catch (Exception e) {
        }

        return false;
    }

    @Override
    public boolean isExternalStorageReady() {
        // Ready only means init has set a directory. Whether that directory exists on disk is not
        // checked.
        return cacheDir != null;
    }
}

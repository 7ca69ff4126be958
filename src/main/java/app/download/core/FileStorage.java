/*
 * The storage operations DownloadManager and CompleteRunnable need: locating and creating
 * download, temp and apk files, and checking external storage and free space.
 */
package app.download.core;

import java.io.File;
import java.io.IOException;

public interface FileStorage {

    String TEMP_SUFFIX = ".temp";
    String APK_SUFFIX = ".apk";

    File getTempFile(String fileName);

    boolean isExternalStorageReady();

    boolean hasEnoughSpace(long fileSize);

    File getApkFile(String fileName);

    File getCompletedFile(String fileId);

    File createTempFile(String fileName) throws IOException;

    File createDownloadFile(String fileId) throws IOException;
}

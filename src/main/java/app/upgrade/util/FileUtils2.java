/*
 * Static file helpers used by the update flow: reading and writing files, hashing, locating
 * installed APKs, launching the installer, and deleting or creating files in internal storage.
 * Failures are caught and turned into null, "", false or a silent return instead of exceptions.
 * getApkDigest chains getApplicationInfo, readSampledBytes and HexUtils.toHex, and verifyFileMd5
 * builds on computeFileMd5.
 */
package app.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils2 {

    public static final String TAG = "UpgradeSDK_FileUtils";
    public static final String APK_FILE_NAME = "upgrade.apk";

    /**
     * Reads the whole file into memory and decodes it as UTF-8. An empty path or any exception
     * gives null.
     */
    public static String readFileAsString(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        String result = null;
        File cacheDateFile = new File(filePath);

        try {
            FileInputStream fileInputStream = new FileInputStream(cacheDateFile);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fileInputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            fileInputStream.close();
            baos.flush();
            baos.close();
            byte[] data = baos.toByteArray();
            result = new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns "" when the package's source path is empty or the lookup fails before a digest is
     * made.
     */
    public static String getApkDigest(Context context) {
        String apkMd5 = "";
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            String apkFilePath = pm.getApplicationInfo(packageName, 0).sourceDir;
            if (TextUtils.isEmpty(apkFilePath)) {
                return "";
            }
            apkMd5 = HexUtils.toHex(FileUtils2.readSampledBytes(apkFilePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkMd5;
    }

    /**
     * Hands the APK to the system installer. Missing context or path, or no content URI, returns
     * without starting anything.
     */
    public static void installApk(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            Logger.i(FileUtils2.TAG, " file path is invalid.");
            return;
        }
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces any existing flags first. The following addFlags calls then add
            // new-task and URI read/write grants.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri apkUri = null;
            try {
                // The authority is the package name plus ".mas.upgrade.fileProvider", which must
                // match a FileProvider declared in the app's manifest, or getUriForFile throws.
                apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".mas.upgrade.fileProvider", file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (apkUri == null) {
                return;
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            // Activity launch errors are only logged, so callers get no signal that installation
            // did not start.
            Logger.i(FileUtils2.TAG, "start to install.");
        } catch (Exception e) {
            Logger.i(FileUtils2.TAG, "start installed aty failed. e : " + e.getMessage());

        }

    }


    /**
     * Fills three 50 KiB buffers from the file and concatenates them. The result is always 3 ×
     * 51,200 = 153,600 bytes. Bytes not read because the file is short or an I/O error occurs stay
     * zero.
     */
    public static byte[] readSampledBytes(String path) {
        Logger.e(TAG, "readRandomByte");
        byte[] bArray1 = new byte[50 * 1024];
        byte[] bArray2 = new byte[50 * 1024];
        byte[] bArray3 = new byte[50 * 1024];

        try {

            FileInputStream fs = new FileInputStream(path);
            int size = fs.available();
            BufferedInputStream bis = new BufferedInputStream(fs);

            bis.skip(-1);
            bis.read(bArray1, 0, bArray1.length);

            bis.skip(size / 2);
            bis.read(bArray2, 0, bArray2.length);

            bis.skip(size - bArray3.length);
            bis.read(bArray3, 0, bArray3.length);

            bis.close();
            fs.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        byte[] data = new byte[bArray1.length + bArray2.length + bArray3.length];
        for (int i = 0; i < bArray1.length; i++) {
            data[i] = bArray1[i];
        }

        for (int i = 0; i < bArray2.length; i++) {
            data[bArray1.length + i] = bArray2[i];
        }

        for (int i = 0; i < bArray3.length; i++) {
            data[bArray1.length + i + bArray2.length] = bArray3[i];
        }

        return data;
    }

    /**
     * Copies in 1 KiB chunks, appending or truncating according to append. The input stream is
     * closed here as well, and errors are swallowed.
     */
    public static void writeStreamToFile(String filePath, InputStream inputStream,
                                         boolean append) {

        if (TextUtils.isEmpty(filePath) || inputStream == null) {
            return;
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(filePath, append);
            int len;
            byte[] buffer = new byte[1024];
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeStringToFile(String filePath, String content, boolean append) {
        // Empty content returns early, so an existing file is neither truncated nor created.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // getBytes() uses the platform default charset, while readFileAsString decodes as UTF-8.
        writeStreamToFile(filePath, new ByteArrayInputStream(content.getBytes()), append);
    }


    /**
     * Hashes the file in 8 KiB chunks and closes the stream in finally. It returns null when the
     * digest or file cannot be obtained and "" when reading fails; verifyFileMd5 treats only null
     * as a lookup failure.
     */
    public static String computeFileMd5(File updateFile) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "Exception while getting digest");
            return null;
        }
        InputStream is;
        try {
            is = new FileInputStream(updateFile);
        } catch (FileNotFoundException e) {
            Logger.e(TAG, "Exception while getting FileInputStream");
            return null;
        }

        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);
            output = String.format("", output);
            output = output.replace(' ', '0');
            return output;
        } catch (Exception e) {

            return "";
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Logger.e(TAG, "Exception on closing MD5Utils input stream");
            }
        }
    }

    /**
     * Returns null for an empty name or a package that is not installed.
     */
    public static String getApkPathForPackage(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            return applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false for null or a missing file, otherwise the result of File.delete.
     */
    public static boolean deleteFile(File updateFile) {
        if (updateFile != null && updateFile.exists()) {
            //删除文件
            return updateFile.delete();
        }
        return false;
    }

    /**
     * The comparison ignores case, so an uppercase expected digest matches lowercase hex output.
     * An empty expected digest or null file fails.
     */
    public static boolean verifyFileMd5(String originalDigest, File updateFile) {
        if (TextUtils.isEmpty(originalDigest) || updateFile == null) {
            Logger.e(TAG, "MD5Utils string empty or updateFile null");
            return false;
        }

        String calculatedDigest = computeFileMd5(updateFile);
        if (calculatedDigest == null) {
            Logger.e(TAG, "calculatedDigest null");
            return false;
        }

        Logger.i(TAG, "Calculated digest: " + calculatedDigest);
        Logger.i(TAG, "Provided digest: " + originalDigest);

        return calculatedDigest.equalsIgnoreCase(originalDigest);
    }

    public static File getInternalFilesDir(Context context) {
        File path = null;
        path = context.getFilesDir();
        return path;
    }

    /**
     * Resolves the name under getFilesDir and creates an empty file if absent. Parent directories
     * are not created, so a path with missing subdirectories throws an IOException and yields
     * null.
     */
    public static File getOrCreateFile(Context context, String fileDir) {
        if (context == null || TextUtils.isEmpty(fileDir)) {
            return null;
        }
        File baseDir = getInternalFilesDir(context);
        File file = new File(baseDir, fileDir);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}

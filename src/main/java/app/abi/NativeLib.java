/*
 * Finds the device's ABI and lists the native libraries for it. findCurrentAbi returns the first
 * supported ABI that has a packaged library in the installed APK. That value fits the currentAbi
 * argument of collectAbiLibs, which appends one NativeLib, with path and digest, for each file in
 * the matching per-ABI subfolder.
 */
package app.abi;

import android.content.Context;
import android.os.Build;

import app.files.digest.FileDigest;
import app.files.log.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLib {
    public String abi;
    public String fileName;
    public String path;
    public String digest;

    /**
     * 获取当前 app 依赖的 C++ 库
     */
    public static void collectAbiLibs(String currentAbi, File libs, List<NativeLib> libInfos) {
        // A missing or non-directory root leaves the list unchanged.
        if (libs == null || !libs.exists() || !libs.isDirectory()) {
            return;
        }
        File[] abis = libs.listFiles();
        for (File abi : abis) {
            DebugLog.log("Abi = %s", abi.getName());
            // The folder name is matched ignoring case, while each entry records currentAbi as it
            // was passed.
            if (abi.isDirectory() && abi.getName().equalsIgnoreCase(currentAbi)) {
                for (File file : abi.listFiles()) {
                    NativeLib info = new NativeLib();
                    info.fileName = file.getName();
                    info.abi = currentAbi;
                    info.path = file.getAbsolutePath();
                    try {
                        info.digest = FileDigest.compute(file);
                        libInfos.add(info);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Only the first matching folder is scanned.
                break;
            }
        }
    }

    /**
     * 获取当前手机支持的 abi
     */
    public static String findCurrentAbi(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        String[] androidABIs;
        // Both arrays list ABIs in the device's order of preference, so earlier ABIs win over
        // later ones.
        if (Build.VERSION.SDK_INT >= 21) {
            androidABIs = Build.SUPPORTED_ABIS;
        } else androidABIs = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        try (ZipFile file = new ZipFile(apkPath)) {
            for (String abi : androidABIs) {
                final Enumeration<? extends ZipEntry> entries = file.entries();
                while (entries.hasMoreElements()) {
                    final ZipEntry entry = entries.nextElement();
                    if (entry == null) continue;
                    String name = entry.getName();
                    if (name.startsWith("lib/") && name.endsWith("so")) {
                        // Keeps the text between the first and last slash, so
                        // "lib/arm64-v8a/libfoo.so" gives "arm64-v8a".
                        final String substring = name.substring(name.indexOf("/") + 1, name.lastIndexOf("/"));
                        if (abi.equalsIgnoreCase(substring)) {
                            DebugLog.log("CurrentAbi = %s", abi);
                            return abi;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no match, or if the APK cannot be read, the first supported ABI is returned.
        DebugLog.log("CurrentAbi = %s", androidABIs[0]);
        return androidABIs[0];
    }

}

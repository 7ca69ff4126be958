/*
 * Builds a module's native libraries for the device's current ABI. It gathers that ABI's libs from
 * the module's "lib" directory. If the APK has a matching lib/<abi>/<name> entry, the module file
 * is a binary diff that BsPatcher applies to that entry; otherwise the module file is copied as
 * is. Output goes to the module's so directory, one subdirectory per ABI.
 */
package app.lanvalio.install.filter;

import android.app.Application;

import com.didi.sdk.onehotpatch.commonstatic.bean.PatchModule;

import app.files.LanvaLioUtils;
import app.abi.NativeLib;
import app.lanvalio.files.bspatch.BsPatcher;
import app.lanvalio.files.log.DebugLog;
import app.lanvalio.files.util.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SoLibInstaller {
    public static final String LIB_DIR = "lib";

    public static boolean installSoLibs(Application application, PatchModule module) throws Exception {
        File soLibs = new File(LanvaLioUtils.getModuleDir(application, module), LIB_DIR);

        List<NativeLib> soInfoList = new ArrayList<>();
        String currentAbi = NativeLib.findCurrentAbi(application);
        NativeLib.collectAbiLibs(currentAbi, soLibs, soInfoList);
        // Having no libs for this ABI counts as success, and the APK is never opened.
        if (soInfoList.isEmpty()) {
            DebugLog.log("SoInfo list is empty!");
            return true;
        }

        String sourceDir = application.getApplicationInfo().sourceDir;
        // One ZipFile serves every entry and is closed in the outer finally, even when a patch
        // throws.
        ZipFile apkZip = new ZipFile(sourceDir);
        try {
        for (NativeLib libInfo : soInfoList) {
            // For example, abi arm64-v8a and libfoo.so give the entry lib/arm64-v8a/libfoo.so.
            String entryPath = LIB_DIR + File.separator + libInfo.abi + File.separator + libInfo.fileName;
            ZipEntry entry = apkZip.getEntry(entryPath);
            File soOutputDir = LanvaLioUtils.getSoDir(application, module);
            File libOutputDir = new File(soOutputDir, libInfo.abi);
            if (!libOutputDir.exists()) {
                libOutputDir.mkdirs();
            }

            File libDestFile = new File(libOutputDir, libInfo.fileName);

            if (entry != null) {
                DebugLog.log("%s != null", entryPath);
                // patch
                InputStream oldStream = null;
                InputStream patchStream = null;
                try {
                    oldStream = apkZip.getInputStream(entry);
                    DebugLog.log("BsPatch: %s", libInfo.path);
                    patchStream = new FileInputStream(libInfo.path);
                    BsPatcher.patch(oldStream, patchStream, libDestFile);
                } finally {
                    // Both streams are closed even if patching fails; the exception still
                    // propagates to the caller.
                    if (patchStream != null) {
                        patchStream.close();
                    }
                    if (oldStream != null) {
                        oldStream.close();
                    }
                }
            } else {
                // copy
                DebugLog.log("Copy: %s", libInfo.path);
                FileUtils2.copy(new File(libInfo.path), libDestFile);
            }
        }

        } finally {
            apkZip.close();
        }
        // Every path that does not throw returns true; failures reach the caller only as
        // exceptions.
        return true;
    }

}

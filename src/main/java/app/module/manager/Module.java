/*
 * Describes one downloadable module and where its package file lives on disk. fromJson parses one
 * JSON entry, requires the version to be numeric, and derives the final and temporary file paths
 * under the app-private ModuleManager directory. equals and hashCode use only code, version and
 * root path, so entries that differ in url or installed state compare equal. clone copies every
 * field into a new instance.
 */
package app.module.manager;

import android.content.Context;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.module.manager.util.AppInfoUtil;

public class Module implements Cloneable {
    public static final String TAG = "Module";

    /**
     * 启动类型
     */
    public static final int LAUNCH_NORMAL = 1;
    public static final int LAUNCH_DELAYED = 2;
    public static final int LAUNCH_IMMEDIATE = 3;


    public static final int STATE_UNKNOWN = -1;

    /**
     * Module的类型
     */
    public static final int PACKAGE_TYPE_APK = 0;
    public static final int PACKAGE_TYPE_ZIP = 1;
    public static final int PACKAGE_TYPE_OTHER = 2;

    public String moduleCode;
    public String moduleVersion;
    public String url;
    public int launchType;
    public boolean installed;
    public File moduleFile;
    public File tempFile;
    public String rootPath;
    /**
     * Stays STATE_UNKNOWN until fromJson stores the parsed type.
     */
    public int packageType = STATE_UNKNOWN;
    public long versionCode;
    public boolean valid;

    public static Module fromJson(Context context, JSONObject obj) throws JSONException {
        // A missing package_type reads as 0, which is PACKAGE_TYPE_APK.
        int packageType = obj.optInt("package_type", 0);
        Module module = new Module();
        module.packageType = packageType;
        module.moduleVersion = obj.getString("module_version");
        try {
            // The version string doubles as a numeric version code. For example, "12" gives 12,
            // while "1.2" throws and the whole entry is rejected.
            module.versionCode = Long.parseLong(module.moduleVersion);
        } catch (NumberFormatException e) {
            // Callers get null rather than an exception for a non-numeric version, so they must
            // check the result.
            return null;
        }

        module.moduleCode = obj.getString("module_code");
        module.url = obj.getString("url");
        module.launchType = obj.getInt("launch_type");
        File hubFiles = context.getDir("ModuleManager", Context.MODE_PRIVATE);
        File tempDir = new File(hubFiles, "temp");
        File zipDir = new File(hubFiles, "zip");
        // Only the APK type gets ".apk"; ZIP, OTHER and any unknown value all get ".zip".
        String suffix = (packageType == Module.PACKAGE_TYPE_APK) ? ".apk" : ".zip";
        // The final file sits directly in the ModuleManager directory. For example, code "abc"
        // with version "12" of the APK type gives "abc_12.apk".
        module.moduleFile = new File(hubFiles, module.moduleCode + '_' + module.moduleVersion + suffix);
        // The temporary file has the same name but sits in the temp subdirectory.
        module.tempFile = new File(tempDir, module.moduleCode + '_' + module.moduleVersion + suffix);
        module.rootPath = AppInfoUtil.getRootPath(context);
        module.valid = true;
        return module;
    }


    public boolean isInstalled() {
        return installed;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof Module) {
            Module another = ((Module) o);
            // Throws NullPointerException if this module's code, version or root path is null.
            return this.moduleCode.equals(another.moduleCode)
                    && this.moduleVersion.equals(another.moduleVersion)
                    && this.rootPath.equals(another.rootPath);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The hash combines the same three fields as equals, so modules that are equal always hash
        // the same.
        result = 31 * result + this.moduleCode.hashCode();
        result = 31 * result + this.moduleVersion.hashCode();
        result = 31 * result + this.rootPath.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Module[ " + this.moduleCode + " : " + this.moduleVersion + " : " + rootPath + " ]";
    }

    @Override
    public Module clone() {
        Module module = new Module();
        module.moduleCode = this.moduleCode;
        module.moduleVersion = this.moduleVersion;
        module.url = this.url;
        module.launchType = this.launchType;
        module.installed = this.installed;
        // The new instance refers to the same File objects as the original.
        module.moduleFile = this.moduleFile;
        module.tempFile = this.tempFile;
        module.rootPath = this.rootPath;
        module.packageType = this.packageType;
        module.versionCode = this.versionCode;
        module.valid = this.valid;
        return module;
    }

    public boolean isReady() {
        return isInstalled();
    }
}

/*
 * Directory names for saved files: ImageUtils passes imageDir and compareImageDir to
 * getExternalFilesDir, while appDir is an absolute path under the external storage root.
 */
package app.belvinex.support;

import android.os.Environment;

public class DemoPaths {

    public static String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/faceapp";

    public static String liveTextDir = "livenessDemo_text";
    public static String imageDir = "livenessDemo_image";
    public static String videoDir = "livenessDemo_video";
    public static String compareImageDir = "livenessDemo_campareimage";
}

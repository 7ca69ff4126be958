/*
 * Static camera and device helpers: a preview-to-container area ratio, the display rotation in
 * degrees, the screen size with fallbacks, a camera feature check that shows a toast, a bitrate
 * lookup by pixel count, and cpu0's maximum frequency read from sysfs. None keep state, so they
 * can be called in any order.
 */
package app.telrerex;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class DeviceUtils {
    /**
     * Compares areas, not aspect ratios, and folds the result into (0, 1]. For example, 1920x1080
     * in 1080x1920 gives 1, and 1280x720 in 1920x1080 gives 921600 / 2073600 ≈ 0.444. A zero
     * container area gives infinity, which the fold turns into 0, and if both areas are zero the
     * result is NaN.
     */
    public static float getPreviewRatio(Camera.Size previewSize, int width, int height){
        float ratioVal = previewSize.width * previewSize.height;
        float containerVal = width * height;
        float ratio = ratioVal / containerVal;
        if(ratio > 1){
            ratio = 1 / ratio;
        }
        return ratio;
    }

    /**
     * Maps the Surface rotation constant to degrees; any value outside the four cases leaves 0.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();

        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        return degrees;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Falls back to 1920 here, and to 1080 in getScreenWidth, when the window service or its
        // default display is missing.
        return wm != null && wm.getDefaultDisplay() != null ? wm.getDefaultDisplay().getHeight() : 1920;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return wm != null && wm.getDefaultDisplay() != null ? wm.getDefaultDisplay().getWidth() : 1080;
    }

    public static boolean checkCameraFeature(final Activity activity) {
        // Returns false after a long toast, so callers only need to stop when the device lacks a
        // camera feature.
        boolean supportCam = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (!supportCam) {
            Toast.makeText(activity, "很抱歉，您的设备可能不支持摄像头功能！", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Thresholds are checked from highest to lowest, and the first one the count strictly exceeds
     * wins. For example, 1920x1080 = 2073600 gives 8000, while 1280x720 = 921600 passes only the 0
     * threshold and gives 2000. Zero or negative counts fall through to the final 2000.
     */
    public static int getBitrateForPixels(int pixels) {
        int[] stdRates = {8000,4000,2500,2000};
        int[] stdThreshold = {2000000,1750000,1500000,0};
        for (int i = 0; i < stdRates.length; ++i) {
            if (pixels > stdThreshold[i]) {
                return stdRates[i];
            }
        }
        return 2000;
    }

    public static int getMaxCpuFreq() {
        int result = 0;
        FileReader fr;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            char[] buffer = new char[32];
            // On an empty file read returns -1, so the digit loop is skipped, length stays below 1
            // and the result stays 0.
            int length = fr.read(buffer);
            // keep only the leading digits
            for (int i = 0; i < length; i++) {
                // For file text such as "2016000\n" the scan stops at the newline, and if the
                // first character is not a digit the length becomes 0 and the result stays 0.
                if ('0' > buffer[i] || '9' < buffer[i]) {
                    length = i;
                    break;
                }
            }
            if (length > 0) {
                // A value beyond int range throws NumberFormatException, which is caught below, so
                // the method returns 0.
                result = Integer.parseInt(new String(buffer, 0, length));
            }
            fr.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}

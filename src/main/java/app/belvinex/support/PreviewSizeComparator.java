/*
 * Ranks camera preview sizes by how far their pixel area is from the target w*h. Sorting ascending
 * puts the closest area first; aspect ratio is not compared.
 */
package app.belvinex.support;

import android.hardware.Camera;

import java.util.Comparator;

public class PreviewSizeComparator implements Comparator<Camera.Size> {

    public final CameraHolder cameraHolder;
    public final int w;
    public final int h;

    public PreviewSizeComparator(CameraHolder cameraHolder, int w, int h) {
        this.cameraHolder = cameraHolder;
        this.w = w;
        this.h = h;
    }

    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        // For example, with target 1280x720 = 921600, 1280x960 is 307200 away and 640x480 is
        // 614400 away, so 1280x960 sorts first.
        return (Math.abs(lhs.width * lhs.height - w * h) - Math.abs(rhs.width * rhs.height - w * h));
    }
}

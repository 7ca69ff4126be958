/*
 * Releases any held camera and ignores release errors. It then always sets state 1 and clears the
 * camera, even when none was held.
 */
package app.belvinex.support;

public final class CameraReleaseTask implements Runnable {

    @Override
    public void run() {
        if (CameraHolder.getCamera() != null) {
            try {
                CameraHolder.getCamera().release();
            } catch (Exception ex) {
                //ignore
            }
        }
        CameraHolder.setState(1);
        CameraHolder.setCamera(null);
    }
}

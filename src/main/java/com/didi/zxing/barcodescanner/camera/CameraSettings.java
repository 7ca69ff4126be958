package com.didi.zxing.barcodescanner.camera;

/**
 * Holds camera options as public fields. The setters for autoFocus and continuousFocus also
 * recompute focusMode, but assigning those fields directly leaves focusMode as it was.
 */
public class CameraSettings {
    public int cameraId = -1;

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean autoExposureLock = false;

    public void setAutoExposureLock(boolean autoExposureLock) {
        this.autoExposureLock = autoExposureLock;
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public void setMultiFormat(boolean multiFormat) {
        this.multiFormat = multiFormat;
    }

    public boolean isAutoExposureLock() {
        return autoExposureLock;
    }

    /**
     * Use the front-facing camera.
     *
     * @param frontCamera true to use the front-facing camera
     */
    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public boolean isMultiFormat() {
        return multiFormat;
    }

    public boolean isInvertImage() {
        return invertImage;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean frontCamera = false;
    public boolean invertImage = false;
    public boolean autoFocus = true;
    public boolean continuousFocus = false;
    /**
     * Becomes null when both auto focus and continuous focus are off.
     */
    public FocusMode focusMode = FocusMode.AUTO;
    public boolean multiFormat = false;
    public boolean bulkMode = false;
    public float zoom = 2.0f;

    /**
     * focus相关配置
     */

    /**
     * Enable auto focus.
     * <p>
     * Also updates the focus mode: continuous if continuous focus is enabled, auto otherwise,
     * and none when auto focus is disabled.
     *
     * @param autoFocus true to enable auto focus
     */
    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        // focusMode follows whichever of setAutoFocus and setContinuousFocus ran last. For
        // example, setContinuousFocus(true) then setAutoFocus(false) gives null, while the reverse
        // order gives CONTINUOUS.
        if (autoFocus && continuousFocus) {
            focusMode = CameraSettings.FocusMode.CONTINUOUS;
        } else if (autoFocus) {
            focusMode = CameraSettings.FocusMode.AUTO;
        } else {
            focusMode = null;
        }
    }

    /**
     * Use the bulk-mode scanning.
     *
     * @param bulkMode true to enable bulk mode scanning
     */
    public void setBulkMode(boolean bulkMode) {
        this.bulkMode = bulkMode;
    }

    /**
     * @return zoom of camera
     */
    public float getZoom() {
        return zoom;
    }

    /**
     * 连续对焦
     */
    public void setContinuousFocus(boolean continuousFocus) {
        this.continuousFocus = continuousFocus;
        // Continuous focus is chosen here even when autoFocus is false.
        if (continuousFocus) {
            focusMode = CameraSettings.FocusMode.CONTINUOUS;
        } else if (autoFocus) {
            focusMode = CameraSettings.FocusMode.AUTO;
        } else {
            focusMode = null;
        }
    }

    public boolean isBulkMode() {
        return bulkMode;
    }

    public void setInvertImage(boolean invertImage) {
        this.invertImage = invertImage;
    }

    public boolean isContinuousFocus() {
        return continuousFocus;
    }

    public FocusMode getFocusMode() {
        return focusMode;
    }

    public void setFocusMode(FocusMode focusMode) {
        // Overrides the derived mode without touching autoFocus or continuousFocus, so the next
        // call to either setter replaces this value.
        this.focusMode = focusMode;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public enum FocusMode {AUTO, CONTINUOUS, INFINITY, MACRO}
}

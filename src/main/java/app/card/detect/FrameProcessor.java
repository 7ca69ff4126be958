/*
 * Watermark filter for the image pipeline that forwards each frame buffer, its size and its
 * rotation to the shared ConfigHolder instance and returns that call's result unchanged.
 */
package app.card.detect;

import app.safety.config.ConfigHolder;
import app.safety.upload.ImageProcessor;

public class FrameProcessor implements ImageProcessor.WatermarkFilter {

    public final CardDetectPresenter host;

    public FrameProcessor(CardDetectPresenter cardDetectPresenter) {
        this.host = cardDetectPresenter;
    }

    @Override
    public int applyWatermark(byte[] src, int width, int height, byte[] dst, int rotationDegrees) {
        return ConfigHolder.getInstance().applyWatermark(src, width, height, dst, rotationDegrees);
    }
}

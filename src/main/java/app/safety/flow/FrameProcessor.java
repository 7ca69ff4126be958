/*
 * Implements the ImageProcessor watermark hook by passing the buffers, size and last int unchanged
 * to the shared ConfigHolder and returning its result.
 */
package app.safety.flow;

import safety.god.config.ConfigHolder;
import app.safety.upload.ImageProcessor;

public class FrameProcessor implements ImageProcessor.WatermarkFilter {
    public final CardDetectTask flow;

    public FrameProcessor(CardDetectTask flow) {
        this.flow = flow;
    }

    @Override
    public int applyWatermark(byte[] src, int width, int height, byte[] dest, int in) {
        return ConfigHolder.getInstance().applyWatermark(src, width, height, dest, in);
    }
}

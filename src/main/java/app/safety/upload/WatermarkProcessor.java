/*
 * Adapts the ConfigHolder singleton's drawWatermark to the WatermarkFilter interface, passing
 * every argument through unchanged. Its return value decides success in
 * ImageProcessor.applyWatermark, where only 1 counts.
 */
package app.safety.upload;

import app.safety.sdk.core.config.ConfigHolder;

public class WatermarkProcessor implements ImageProcessor.WatermarkFilter {
    public final CardCaptureController host;

    public WatermarkProcessor(CardCaptureController host) {
        this.host = host;
    }

    @Override
    public int applyWatermark(byte[] compressedData, int width, int height, byte[] outputBuffer, int watermarkType) {
        return ConfigHolder.getInstance().drawWatermark(compressedData, width, height, outputBuffer, watermarkType);
    }
}

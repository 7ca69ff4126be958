package app.card.detect;

import app.safety.config.ConfigHolder;
import app.safety.upload.ImageProcessor;

public class FrameProcessor implements ImageProcessor.WatermarkFilter {

    public final CardDetectPresenter host;

    public FrameProcessor(CardDetectPresenter cardDetectPresenter) {
        this.host = cardDetectPresenter;
    }

    @Override
    public int applyWatermark(byte[] src, int i, int i4, byte[] dst, int i5) {
        return ConfigHolder.getInstance().applyWatermark(src, i, i4, dst, i5);
    }
}

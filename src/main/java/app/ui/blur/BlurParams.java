/*
 * Plain request parameters: the constructor sets radius 25 and sampling 1 and clears overlayColor,
 * while width and height stay 0 until set.
 */
package app.ui.blur;

/**
 * 模糊请求参数
 */
public class BlurParams {
    public static final int DEFAULT_RADIUS = 25;
    public static final int DEFAULT_SAMPLING = 1;

    public int width;
    public int height;
    public int radius;
    public int sampling;
    public int overlayColor;

    public BlurParams() {
        radius = DEFAULT_RADIUS;
        sampling = DEFAULT_SAMPLING;
        overlayColor = 0;
    }
}

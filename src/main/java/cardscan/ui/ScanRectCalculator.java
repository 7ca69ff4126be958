/*
 * Computes a scan frame inset evenly from an image's edges by fixed fractions of its width and
 * height.
 */
package cardscan.ui;

import android.graphics.Rect;

public class ScanRectCalculator {

    public static float topRatio; // 边框上边距占图片高度的百分比
    public static float leftRatio; // 边框左边距占图片宽度的百分比

    public static final int PREVIEW_WIDTH = 428;
    public static final int PREVIEW_HEIGHT = 270;

    public static final int FRAME_WIDTH = 480;
    public static final int FRAME_HEIGHT = 640;

    // 根据图片尺寸计算扫描框的矩形范围
    public static Rect getScanRect(int width, int height) {
        // A zero ratio counts as unset and restores both defaults. For 480x640:
        // left=(int)(0.054166667*480)=26 and top=(int)(0.2890625*640)=185, which gives
        // Rect(26,185,454,455).
        if (topRatio == 0 || leftRatio == 0) {
            topRatio = 0.2890625F;
            leftRatio = 0.054166667F;
        }
        Rect result = new Rect();
        int left = (int) (leftRatio * width);
        int top = (int) (topRatio * height);
        result.left = left;
        result.top = top;
        result.right = width - left;
        result.bottom = height - top;
        return result;
    }
}

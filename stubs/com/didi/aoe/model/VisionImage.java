/* Part of the bank card OCR SDK stand-in (outside code): one camera frame. */
package com.didi.aoe.model;

public class VisionImage {

    public final byte[] data;
    public final int width;
    public final int height;
    public final int rotation;

    public VisionImage(byte[] data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}

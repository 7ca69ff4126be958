/* Part of the bank card OCR SDK stand-in (outside code): one detected box, its label and
 * confidence. */
package com.didi.aoe.bankocr.model.pojo;

public class DetectInfo {

    public int label;
    public float conf;
    public float xmin;
    public float ymin;
    public float xmax;
    public float ymax;

    public int getLabel() {
        return label;
    }

    public float getConf() {
        return conf;
    }

    public float getXmin() {
        return xmin;
    }

    public float getYmin() {
        return ymin;
    }

    public float getXmax() {
        return xmax;
    }

    public float getYmax() {
        return ymax;
    }

    /** A box with an area (the SDK's spelling). */
    public boolean sizeVaild() {
        return xmax > xmin && ymax > ymin;
    }
}

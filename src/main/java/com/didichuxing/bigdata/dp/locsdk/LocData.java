package com.didichuxing.bigdata.dp.locsdk;

/**
 * A cached location candidate, ranked by its confidence and its transition probability.
 */
public class LocData {
    public float confidence;
    public float transprob;
}

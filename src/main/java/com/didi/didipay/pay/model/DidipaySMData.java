/*
 * Carries two raw key byte arrays, zek and zak, as one Serializable value.
 */
package com.didi.didipay.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DidipaySMData implements Serializable {
    public byte[] zek;
    public byte[] zak;

    /**
     * Both arrays are stored by reference, and the getters return those same arrays, so a change
     * made by one holder is seen by all.
     */
    public DidipaySMData(byte[] zek,byte[] zak){
        this.zek = zek;
        this.zak = zak;
    }

    public byte[] getZak() {
        return zak;
    }

    public byte[] getZek() {
        return zek;
    }
}

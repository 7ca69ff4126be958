/*
 * Holds two byte arrays, zak and zek, with getters and setters; @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.didi.mfe.shield.model;

import androidx.annotation.Keep;

@Keep
public class ShieldEncryptData {
    public byte[] zak;

    public byte[] zek;

    public ShieldEncryptData(byte[] zak, byte[] zek) {
        this.zak = zak;
        this.zek = zek;
    }

    public byte[] getZak() {
        return zak;
    }

    public byte[] getZek() {
        return zek;
    }

    public void setZak(byte[] zak) {
        this.zak = zak;
    }

    public void setZek(byte[] zek) {
        this.zek = zek;
    }
}

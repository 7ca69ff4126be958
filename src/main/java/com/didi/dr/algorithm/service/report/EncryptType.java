/*
 * Numeric encryption codes for reports; fromType scans the constants in order and falls back to
 * ENCRYPTED_NO for any code not listed, so fromType(9) gives ENCRYPTED_NO.
 */
package com.didi.dr.algorithm.service.report;

/**
 * 加密类型定义
 */
public enum EncryptType {
    ENCRYPTED_NO(0),
    @Deprecated
    ENCRYPTED_AES_CRYPTO(1),
    @Deprecated
    ENCRYPTED_AES_NORMAL(2),
    ENCRYPTED_AES_PART(3),
    ENCRYPTED_RSA(4);   // 非对称加密类型：RSA
    public final int type;

    EncryptType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static EncryptType fromType(int type) {
        for (EncryptType encryptType : EncryptType.values()) {
            if (encryptType.getType() == type) {
                return encryptType;
            }
        }

        return ENCRYPTED_NO;
    }


}

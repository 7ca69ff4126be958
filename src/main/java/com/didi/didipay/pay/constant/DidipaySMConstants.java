/*
 * Holds the fixed names and values used for SM-series cryptography and for verifying the payment
 * server's certificate. Each key value is a compile-time constant, except SN, which is a mutable
 * static. The release values are selected over the debug ones by aliasing: PUBLIC_KEY_CER,
 * PUBLIC_KEY_CERS and SN all point at the RELEASE_* or SN_RELEASE entries.
 */
package com.didi.didipay.pay.constant;

public class DidipaySMConstants {

    public static final String RAVEN_KEY = "YOUR_RAVEN_KEY";

    /**
     * These three strings are header names or values tied to the SM envelope scheme; they are
     * plain keys with no logic behind them.
     */
    public static final String SM_HEADER_CALLEE_ENCRYPT_SN="x-callee-encrypt-sn";
    public static final String SM_HEADERS_DIGITAL_ENVELOPE_ALGORITHM = "x-digital-envelope-algorithm";
    public static final String SM_HEADER_GM_L3_DATA_STANDARD = "GM_L3_DATA_STANDARD";

    /**
     * The debug server certificate file name, paired with DEBUG_ROOT_CERS and SN_DEBUG in the same
     * way that the release constants below are paired.
     */
    public static final String DEBUG_PUBLIC_KEY = "DIDIPAY_SM_DEBUG.cer";

    public static final String[] DEBUG_ROOT_CERS = {"CFCA_ACS_TEST_SM2_CA.cer","CFCA_ACS_TEST_SM2_OCA31.cer","CFCA_ACS_TEST_SM2_OCA33.cer"};

    public static final String SN_DEBUG="202207200101000000000000000000010101";
    public static final String SN_RELEASE="202208040101000000000000000000010101";
    //线上prepay镜像证书公钥
    public static final String RELEASE_PUBLIC_KEY = "DIDIPAY_SM_PREPAY.cer";


    public static final String[] RELEASE_ROOT_CERS = {"CFCA_CS_SM2_CA.cer","CFCA_ACS_SM2_OCA31.cer","CFCA_ACS_SM2_OCA33.cer"};

    /**
     * Aliases the release certificate, so the debug certificate is not used through this name.
     */
    public static final String PUBLIC_KEY_CER = RELEASE_PUBLIC_KEY;

    public static final String DD_SERIAL_NO = "dd_Serial_No";

    /**
     * Refers to the same array object as RELEASE_ROOT_CERS, so writing to an element through
     * either name changes both.
     */
    public static final String[] PUBLIC_KEY_CERS = RELEASE_ROOT_CERS;

    /**
     * Not final, so code can reassign it at run time; until then it holds SN_RELEASE.
     */
    public static String SN = SN_RELEASE;



    public static final String USER_APPID = "YOUR_APP_ID";

    /**
     * A PEM-formatted certificate kept as text, with newlines between the base64 lines and
     * BEGIN/END markers that a PEM parser expects.
     */
    public static final String USER_LICENCE_CERT = "-----BEGIN CERTIFICATE-----\n" +
            "MIICpzCCAk6gAwIBAgIJMTAwMDAwMTE3MAoGCCqBHM9VAYN1MIHAMQswCQYDVQQG\n" +
            "EwJDTjESMBAGA1UECAwJR3Vhbmdkb25nMREwDwYDVQQHDAhTaGVuemhlbjE6MDgG\n" +
            "A1UECgwxU2hlbnpoZW4gVGVuY2VudCBDb21wdXRlciBTeXN0ZW1zIENvbXBhbnkg\n" +
            "TGltaXRlZDEMMAoGA1UECwwDRmlUMRowGAYDVQQDDBFUZW5jZW50U00gUm9vdCBD\n" +
            "QTEkMCIGCSqGSIb3DQEJARYVVGVuY2VudFNNQHRlbmNlbnQuY29tMCIYDzIwMjIw\n" +
            "NzA1MDYxMDU2WhgPMjEyMjA2MTEwNjEwNTZaMIGKMQswCQYDVQQGEwJDTjESMBAG\n" +
            "A1UECAwJR1VBTkdET05HMREwDwYDVQQHDAhTSEVOWkhFTjEVMBMGA1UECgwMVGVu\n" +
            "Y2VudCBJbmMuMRgwFgYDVQQLDA/kupHpvI7lrp7pqozlrqQxFDASBgNVBAMMC1RT\n" +
            "TSBsaWNlbnNlMQ0wCwYDVQQNDARkaWRpMFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0D\n" +
            "QgAEcPXrZW4RDSaOIGNt/xEQj9eCGClvFWbd4gOb/TIf4Pxn9R/C9qnqRwcAW/Ae\n" +
            "gw0ToqE/u8N4RqU8b/qkrozqgaNhMF8wHwYDVR0jBBgwFoAUoHUwm/JhjsLU0gyx\n" +
            "BmEGzO3vkAwwHQYDVR0OBBYEFK13ah6ThVtJJx4nPZjTamhVqG/SMAwGA1UdEwEB\n" +
            "/wQCMAAwDwYDVR0PAQH/BAUDAwc4ADAKBggqgRzPVQGDdQNHADBEAiB2eWCuNJJe\n" +
            "VJZ8Xa3B6fk/ysrQiAKxphIivahf7HdO8QIgFhFef2UuYJ0DkBkWWQB0n2xwzntj\n" +
            "20d/VhKkEJzVx/w=\n" +
            "-----END CERTIFICATE-----";

    public static final String PUBLIC_KEY_DATA = "public_key_data";

}

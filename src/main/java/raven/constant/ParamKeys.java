/*
 * String constants used as request parameter names, each holding the literal name sent over the
 * wire; RavenRpc takes keyFromNative and keyPld from here to name the parameters of sendPayload.
 */
package raven.constant;

public class ParamKeys {

    /**
     * Same value as RequiredKeys.keyAid, so both constants name one parameter.
     */
    public static final String keyAid = "aid";
    public static final String keyBid = "bid";
    public static final String keySi = "si";
    public static final String keyEid = "eid";
    public static final String keyT = "t";
    public static final String keyNm = "nm";
    public static final String keyM = "m";
    public static final String keyS = "s";
    public static final String keyStid = "stid";
    public static final String keyPt = "pt";
    public static final String keyReq = "req";
    public static final String keyRes = "res";
    public static final String keyDuration = "duration";
    public static final String keyTime = "time";
    public static final String keyAttrs = "attrs";
    public static final String keyExt = "ext";
    public static final String keyV = "v";
    public static final String keySid = "sid";
    public static final String keyPld = "pld";
    public static final String keyFromNative = "fromNative";

}

/*
 * Holds string-valued codes as public constants, plus two helpers that build or extend a HashMap
 * of extra parameters. buildExitParams starts a fresh map holding only the exit type, and
 * withBioType adds or replaces the bio type on a given map. The two chain:
 * withBioType(buildExitParams(x), y) returns one map holding both keys.
 */
package calbevo.constants;

import java.util.HashMap;

public class FaceExtraParams {

    /**
     * Each value is the number in the constant's name written as text; for example CODE_NEG_110
     * holds "-110". Strings built at runtime must be compared with equals, not ==.
     */
    public static final String CODE_57 = "57";
    public static final String CODE_58 = "58";
    public static final String CODE_59 = "59";
    public static final String CODE_69 = "69";
    public static final String CODE_70 = "70";
    public static final String CODE_71 = "71";
    public static final String CODE_72 = "72";
    public static final String CODE_73 = "73";
    public static final String CODE_74 = "74";
    public static final String CODE_75 = "75";
    public static final String CODE_76 = "76";
    public static final String CODE_77 = "77";
    public static final String CODE_78 = "78";
    public static final String CODE_79 = "79";
    public static final String CODE_80 = "80";
    public static final String CODE_81 = "81";
    public static final String CODE_82 = "82";
    public static final String CODE_83 = "83";
    public static final String CODE_84 = "84";
    public static final String CODE_85 = "85";
    public static final String CODE_86 = "86";
    public static final String CODE_87 = "87";
    public static final String CODE_88 = "88";
    public static final String CODE_89 = "89";
    public static final String CODE_90 = "90";
    public static final String CODE_100 = "100";

    /**
     * PAIR_ and TRIPLE_ constants sit among these and reuse their values: PAIR_CODE_1,
     * TRIPLE_CODE_1 and CODE_1 are all "1", so a value alone cannot tell which constant a caller
     * meant.
     */
    public static final String CODE_1 = "1";
    public static final String PAIR_CODE_1 = "1";
    public static final String CODE_2 = "2";
    public static final String PAIR_CODE_2 = "2";
    public static final String CODE_3 = "3";
    public static final String TRIPLE_CODE_1 = "1";
    public static final String CODE_4 = "4";
    public static final String TRIPLE_CODE_2 = "2";
    public static final String CODE_5 = "5";
    public static final String TRIPLE_CODE_3 = "3";
    public static final String CODE_6 = "6";
    public static final String CODE_101 = "101";
    public static final String CODE_7 = "7";
    public static final String CODE_NEG_110 = "-110";
    public static final String CODE_8 = "8";
    public static final String CODE_NEG_1 = "-1";
    public static final String CODE_9 = "9";
    public static final String CODE_NEG_2 = "-2";
    public static final String CODE_10 = "10";
    public static final String CODE_NEG_3 = "-3";
    public static final String CODE_11 = "11";
    public static final String CODE_12 = "12";
    public static final String CODE_13 = "13";
    public static final String CODE_14 = "14";
    public static final String CODE_15 = "15";
    public static final String CODE_16 = "16";
    public static final String CODE_17 = "17";
    public static final String CODE_46 = "46";
    public static final String CODE_47 = "47";
    public static final String CODE_48 = "48";
    public static final String CODE_49 = "49";
    public static final String CODE_50 = "50";
    public static final String CODE_53 = "53";
    public static final String CODE_54 = "54";
    public static final String CODE_55 = "55";
    public static final String CODE_56 = "56";


    /**
     * 构建exitParam
     *
     * @param exitType 退出类型
     */
    public static HashMap<String, Object> buildExitParams(String exitType) {
        // A new map on every call, so callers can change the result without touching any other
        // caller's map.
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The exit type is stored as given, including null, since HashMap accepts null values.
        params.put("exitType", exitType);
        return params;
    }

    /**
     * 新增或更新<b>params</b>数据集
     *
     * @param params  原数据集
     * @param bioType 认证类型
     */
    public static HashMap<String, Object> withBioType(HashMap<String, Object> params, String bioType) {
        // A null map is replaced by a new one, so callers must use the returned map rather than
        // their own argument.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        // put replaces any earlier bioType entry; the given map is changed in place and returned
        // as the same instance.
        params.put("bioType", bioType);
        return params;
    }

}

/*
 * Groups the sign type, action type and status flag values as int constants in nested holder
 * classes.
 */
package paymethod.sign.code;

/**
 * 签约中使用到的常量定义。
 */
public class SignConstants {

    // ---- 签约类型 ----

    public static class SignTypeConstants {
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
    }

    // ---- 签约操作类型 ----

    public static class SignActionConstants {
        public static final int ACTION_1 = 1;
        public static final int ACTION_2 = 2;
    }

    // ---- 签约状态码 ----

    public static class SignStatusFlags {
        public static final int FLAG_1 = 1;
        public static final int FLAG_4 = 4;
        public static final int FLAG_5 = 5;
        public static final int FLAG_8 = 8;
        public static final int FLAG_13 = 13;
        public static final int FLAG_14 = 14;

        /**
         * Has the same value as FLAG_8, so the two compare equal and a status check cannot tell
         * them apart.
         */
        public static final int FLAG_8_ALT = 8;

    }
}

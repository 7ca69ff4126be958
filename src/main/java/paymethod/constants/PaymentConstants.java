/*
 * Server error codes compared against errNo in sign and sign-status responses, where zero means
 * success.
 */
package paymethod.constants;

public class PaymentConstants {

    public static class ErrorCodes {

        public static final int CODE_SUCCESS = 0;

        //弹窗报错
        public static final int CODE_ALERT = 101;

        public static final int CODE_ALREADY_SIGNED = 10608;

        public static final int CODE_ERROR_MESSAGE = 10006;
    }
}

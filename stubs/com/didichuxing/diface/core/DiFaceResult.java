// Stand-in for the face SDK's result type (outside code): what a face check hands back to its
// caller. Codes below 100 are a pass, 102 is the user's cancel, the others a failure.
package com.didichuxing.diface.core;

public class DiFaceResult {
    public final String sessionId;
    public final ResultCode resultCode;

    public DiFaceResult(ResultCode resultCode) {
        this(null, resultCode);
    }

    public DiFaceResult(String sessionId, ResultCode resultCode) {
        this.sessionId = sessionId;
        this.resultCode = resultCode;
    }

    public int getCode() {
        return resultCode.resultCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** Same as getSessionId(), the name some callers use. */
    public String c() {
        return sessionId;
    }

    public enum ResultCode {
        SUCCESS(0, 0, "success"),
        USER_CANCEL(102, 0, "用户取消"),
        USER_PERMISSION_NOT_GRANTED(103, 1, "未获得相机权限"),
        FAILED_SDK_AUTHORIZE(104, 2, "人脸识别服务授权失败"),
        FAILED_IO_EXCEPTION(105, 3, "网络异常"),
        FAILED_SERVER_ERROR(106, 4, "服务异常"),
        FAILED_ALPHA_SDK(107, 5, "活体检测出错"),
        FAILED_BELVINEX_FAILED(108, 6, "活体检测未通过"),
        FAILED_TIME_OUT_EXIT(109, 7, "检测超时"),
        FAILED_FACE_AGREEMENT_DENY(110, 8, "未同意人脸识别协议");

        public final int resultCode;
        public final int subCode;
        public final String resultMessage;

        ResultCode(int resultCode, int subCode, String resultMessage) {
            this.resultCode = resultCode;
            this.subCode = subCode;
            this.resultMessage = resultMessage;
        }

        public int getCode() {
            return resultCode;
        }

        public String getMessage() {
            return resultMessage;
        }

        /** Same as getCode(), the name some callers use. */
        public int c() {
            return resultCode;
        }

        /** Same as getMessage(), the name some callers use. */
        public String d() {
            return resultMessage;
        }
    }
}

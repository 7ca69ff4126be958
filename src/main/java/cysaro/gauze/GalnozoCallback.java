package cysaro.gauze;

/**
 * Result codes passed to onResult; CODE_RETRY is 3, unlike the three-digit codes.
 */
public interface GalnozoCallback {

    // 通过检测
    int CODE_OK = 0;

    // 参数错误
    int CODE_PARAM_INVALID = 101;

    // 被取消
    int CODE_CANCEL = 102;

    // 比对请求失败
    int CODE_RETRY = 3;
    // 退出
    int CODE_EXIT = 110;

    // 无网可用
    int CODE_NO_NETWORK = 112;

    void onResult(int code);
}

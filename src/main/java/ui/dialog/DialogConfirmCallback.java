package ui.dialog;

/**
 * 确定取消的回调接口
 */
public interface DialogConfirmCallback {
    //确定
    void onConfirm();

    //取消
    void cancel();
}

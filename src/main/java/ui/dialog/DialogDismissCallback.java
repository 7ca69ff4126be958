package ui.dialog;

/**
 * 弹窗关闭后的回调接口
 */
public interface DialogDismissCallback {
    //窗口关闭
    void onDismiss();
}

package paymethod.sign.callback;

/**
 * 签约完成/失败监听器。
 *
 * <p>在 {@link SignErrorListener} 的基础上增加 onSignComplete 回调。
 */
public interface SignCompleteListener extends SignErrorListener {

    /**
     * 签约成功完成。
     */
    void onSignComplete();
}

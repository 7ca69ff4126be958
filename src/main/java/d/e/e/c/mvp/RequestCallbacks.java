package d.e.e.c.mvp;

public interface RequestCallbacks {

    /**
     * Callback for one request whose success response has type V.
     */
    interface Callback<V> {

        void onSuccess(V response);

        void onFinish();

        /**
         * @param type  错误类型
         * @param cause 异常
         */
        void onError(int type, Exception cause);

    }
}

package apollo.core.callback;

/** Stand-in for the config SDK's update callback (outside code): told when the toggles changed. */
public interface ApolloCallback {
    void onStateChanged();

    /** Told the toggle set a load got, or that it failed. */
    interface GetCallback<T> {
        void onGetData(T data);

        void onFail();
    }

    /** Told when a refresh starts, the toggle set it received, and when it ends. */
    interface UpdateCallback<T> {
        void onStart();

        void onDataReceived(T data);

        void onFinish();
    }
}

package apollo.core.callback;

/** Stand-in for the config SDK's update callback (outside code): told when the toggles changed. */
public interface ApolloCallback {
    void onStateChanged();
}

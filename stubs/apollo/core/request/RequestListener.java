package apollo.core.request;

/** Stand-in for the config SDK's request hook (outside code): told of each toggle load. */
public interface RequestListener {
    void onRequest(boolean success);
}

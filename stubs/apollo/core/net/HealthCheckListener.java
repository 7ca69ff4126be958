package apollo.core.net;

/** Stand-in for the config SDK's health hook (outside code): told whether a toggle load worked. */
public interface HealthCheckListener {
    void onResult(boolean ok, String message);
}

package apollo.core;

/** Told when a toggle refresh did not finish in time. */
public interface VdrTimeoutTask {
    void onTimeout();
}

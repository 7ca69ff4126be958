package apollo.core;

/** Told the answer of a toggle synchronisation (Apollo.syncToggle, SyncToggleTask). */
public interface PostFeedTask {
    void onResult(FusionEngine result);
}

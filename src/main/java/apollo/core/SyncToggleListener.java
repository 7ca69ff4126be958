package apollo.core;

/** Told the answer of a toggle synchronisation (Apollo.syncToggle, SyncToggleTask). */
public interface SyncToggleListener {
    void onResult(SyncToggleResult result);
}

package apollo.core;

/** Told when a toggle refresh has finished, loaded or not (GetCallbackAdapter calls it either way). */
public interface RefreshCallback {
    void onFinish();
}

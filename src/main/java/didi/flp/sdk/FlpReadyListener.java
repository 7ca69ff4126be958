/*
 * Single no-argument callback signalling that something has become ready.
 */
package didi.flp.sdk;

public interface FlpReadyListener {
    void onReady();
}

package app.callback;

/**
 * Provides the session key used to group cached service instances.
 */
public interface SessionKeyProvider {

    /**
     * Used by ComponentRegistry when a caller gives an empty session key.
     */
    String getSessionKey();
}

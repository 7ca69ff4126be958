package apollo.core;

/**
 * The answer of a toggle synchronisation that SyncToggleListener is told (SyncToggleTask builds it from
 * the request's status and the toggle it chose): status 0 for done, 1 for timed out.
 */
public class SyncToggleResult {
    private final int status;
    private final ApolloToggle toggle;

    public SyncToggleResult(int status, ApolloToggle toggle) {
        this.status = status;
        this.toggle = toggle;
    }

    public int getStatus() {
        return status;
    }

    public ApolloToggle getToggle() {
        return toggle;
    }
}

package apollo.core;

/** Told the answer of a toggle synchronisation: status 0 for done, 1 for timed out. */
public interface PostFeedTask {
    void onResult(int status, ApolloToggle toggle);
}

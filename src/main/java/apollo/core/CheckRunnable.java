package apollo.core;

/** Decides whether a toggle may be read; a toggle that fails the check reads as off. */
public interface CheckRunnable {
    boolean check(String featureName);
}

package apollo.core;

/** Decides whether a toggle may be read; a toggle that fails the check reads as off. */
public interface ToggleCheck {
    boolean check(String featureName);
}

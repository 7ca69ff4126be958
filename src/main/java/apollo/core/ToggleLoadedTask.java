package apollo.core;

/** Run after the toggles were loaded. */
public interface ToggleLoadedTask extends Runnable {
}

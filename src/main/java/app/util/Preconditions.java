package app.util;

/**
 * Checks that stop a call whose arguments or state are not as expected, with the caller's message.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** Throws IllegalArgumentException with the message when the argument check is false. */
    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Throws IllegalStateException with the message when the state check is false. */
    public static void check(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}

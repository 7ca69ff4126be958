package app.quality.core;

/** Stand-in for the quality SDK's settings (outside code): how many recent entries are kept. */
public final class Config2 {
    public static int retryCount = 20;

    private Config2() {
    }
}

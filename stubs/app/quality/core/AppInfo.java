package app.quality.core;

/** Stand-in for the quality SDK's app facts (outside code): an app may set a provider of its version. */
public final class AppInfo {
    /** The app's version, when it sets one; otherwise the callers read the package's. */
    public interface Provider {
        int getAppVersionCode();

        String getAppVersionName();
    }

    public static Provider provider;

    private AppInfo() {
    }
}

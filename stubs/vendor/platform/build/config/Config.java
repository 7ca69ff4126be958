/* Stand-in for the platform's build settings (outside code): this app is built as a release, as
 * the program's own build configs say (DEBUG false). */
package vendor.platform.build.config;

public final class Config {

    public static final boolean debug = false;

    private Config() {
    }
}

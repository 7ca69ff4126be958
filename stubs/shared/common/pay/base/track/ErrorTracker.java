/* Stand-in for the pay base library's error tracker (outside code): an error event goes to the
 * monitoring SDK's stand-in (Raven), with its message, extra text and throwable. */
package shared.common.pay.base.track;

import com.didi.raven.RavenSdk;

import java.util.HashMap;
import java.util.Map;

public final class ErrorTracker {

    private static final ErrorTracker INSTANCE = new ErrorTracker();

    public static ErrorTracker getInstance() {
        return INSTANCE;
    }

    public Event newEvent(String name, String message, String extra) {
        return new Event(name, message, extra);
    }

    public static final class Event {
        private final String name;
        private final Map<String, Object> attrs = new HashMap<>();
        private Throwable throwable;

        Event(String name, String message, String extra) {
            this.name = name;
            attrs.put("message", message);
            attrs.put("extra", extra);
        }

        public Event setThrowable(Throwable t) {
            this.throwable = t;
            return this;
        }

        public void report() {
            RavenSdk.getInstance().trackError("pay", name, throwable, attrs);
        }
    }
}

/* Stand-in for the pay SDK's error report under the short package name the cashier screens import
 * (outside code by this product's maker, its monitoring servers can't be had; the name left as the
 * code has it): an error built up with its level, exception, tag and facts goes to Raven under the
 * cashier's id (1190). Only part pay's cashier files use this builder (part face's ErrorReporter is
 * another thing: a listener interface). */
package f.e.j0.b.k;

import com.didi.raven.RavenSdk;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public Report error(String type, String message, String extra) {
        return new Report(type, message, extra);
    }

    public static final class Report {
        private final String type;
        private final Map<String, Object> attrs = new LinkedHashMap<>();

        Report(String type, String message, String extra) {
            this.type = type;
            attrs.put("message", message);
            attrs.put("extra", extra);
        }

        public Report withLevel(int level) {
            attrs.put("level", level);
            return this;
        }

        public Report withThrowable(Throwable t) {
            attrs.put("error", String.valueOf(t));
            return this;
        }

        public Report withTag(String tag) {
            attrs.put("tag", tag);
            return this;
        }

        public Report addParam(String key, Object value) {
            attrs.put(key, value);
            return this;
        }

        public void report() {
            RavenSdk.getInstance().trackError("1190", type, attrs);
        }
    }
}

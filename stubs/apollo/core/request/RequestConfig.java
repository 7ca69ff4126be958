package apollo.core.request;

import java.util.Map;

/** Stand-in for the config SDK's request settings (outside code): parameters added to a load. */
public interface RequestConfig {
    Map<String, String> getParams();
}

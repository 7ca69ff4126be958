package apollo.core.model;

import org.json.JSONObject;

/** Stand-in for the config SDK's toggle base (outside code): a named switch and its JSON form. */
public abstract class BaseToggle {
    public abstract String getName();

    public abstract boolean allow();

    public abstract JSONObject toJson();
}

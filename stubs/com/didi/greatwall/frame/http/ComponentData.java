// Stand-in for the great-wall SDK's scene component entry (outside code, by this product's maker):
// one component of a scene as the gateway lists it. id is the component's alias (the
// lifecycle.Module provider registered under it; getComponentId is its other name); type 1 and
// failBehavior 1 mean its result is not reported to the gateway, failBehavior 2 that a result is
// reported before the component finishes.
package com.didi.greatwall.frame.http;

public class ComponentData {
    public String id;
    public int type;
    public int failBehavior;

    public String getId() {
        return id;
    }

    public String getComponentId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getFailBehavior() {
        return failBehavior;
    }

    @Override
    public String toString() {
        return "{id=" + id + ", type=" + type + ", failBehavior=" + failBehavior + "}";
    }
}

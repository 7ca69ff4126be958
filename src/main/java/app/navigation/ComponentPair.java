/*
 * Holds a Module and the ResultCallback paired with it, both final. Note that the constructor and
 * create take the listener first and the component second.
 */
package app.navigation;

import lifecycle.Module;
import lifecycle.ResultCallback;

public class ComponentPair {
    public final Module component;
    public final ResultCallback listener;

    public ComponentPair(ResultCallback listener, Module component) {
        this.listener = listener;
        this.component = component;
    }

    public Module getComponent() {
        return component;
    }

    public ResultCallback getListener() {
        return listener;
    }

    public static ComponentPair create(ResultCallback listener, Module component) {
        return new ComponentPair(listener, component);
    }
}

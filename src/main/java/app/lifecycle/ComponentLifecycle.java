/*
 * Two-call contract: init to start a component, destroy to release it.
 */
package app.lifecycle;

public interface ComponentLifecycle {
    void destroy();

    void init();
}

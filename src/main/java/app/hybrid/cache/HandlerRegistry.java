/*
 * Interface whose single method returns an array of ExportModule subclasses.
 */
package app.hybrid.cache;

import lib.platform.hybrid.ExportModule;

public interface HandlerRegistry {
    Class<? extends ExportModule>[] getHandlerClasses();
}

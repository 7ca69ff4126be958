/*
 * Part of the service-loader library's stand-in (outside code that can't be had): the service
 * loader f.e.i.ServiceRegistry under the name the cashier's web screen imports.
 */
package app.common.framework;

import f.e.i.ServiceRegistry;

public class ServiceLocator extends ServiceRegistry {
}

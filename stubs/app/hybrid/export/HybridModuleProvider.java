/* Stand-in for the hybrid SDK's module provider (outside code): a part of the app that has bridge
 * modules of its own hands them over through this service (registered in app.factories.ServiceRegistry,
 * loaded with ProviderLoader); the hybrid init registers each as it does the built-in ones. */
package app.hybrid.export;

public interface HybridModuleProvider {

    Class[] getModules();
}

/* Stand-in for the remote-config SDK's params hook (outside code): the app adds its own params to
 * each toggle request. */
package lib.apollo.params;

public abstract class ParamsInterceptor {
    public abstract void intercept(ParamsBuilder builder);
}

/*
 * Hands CarInfoFacade its delegate; the facade calls getProvider once, in its constructor.
 */
package app.priteren.info;

public interface CarInfoProviderSource {

    CarInfoProvider getProvider();
}

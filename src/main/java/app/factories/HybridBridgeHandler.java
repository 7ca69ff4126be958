package app.factories;

/**
 * The hybrid bridge handler the registry lists under HybridBridgeSource. No line of the app
 * calls a member of that service, so it adds none.
 */
public class HybridBridgeHandler implements HybridBridgeSource {
}

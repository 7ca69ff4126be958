package app.factories;

/**
 * The service the registry lists the hybrid bridge handler under (HybridBridgeHandler). Nothing
 * loads it by this type and no caller names a member.
 */
public interface HybridBridgeSource {
}

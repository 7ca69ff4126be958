/*
 * Stand-in for vendor.common.security.shield.store.ShieldKeyStoreImpl, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package vendor.common.security.shield.store;
public class ShieldKeyStoreImpl {}

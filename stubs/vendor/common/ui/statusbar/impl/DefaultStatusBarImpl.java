/*
 * Stand-in for vendor.common.ui.statusbar.impl.DefaultStatusBarImpl, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package vendor.common.ui.statusbar.impl;
public class DefaultStatusBarImpl {}

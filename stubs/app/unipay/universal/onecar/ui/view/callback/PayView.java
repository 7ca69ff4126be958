/*
 * Stand-in for app.unipay.universal.onecar.ui.view.callback.PayView, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.unipay.universal.onecar.ui.view.callback;
public class PayView {}

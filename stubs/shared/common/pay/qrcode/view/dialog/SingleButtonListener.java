/*
 * Stand-in for shared.common.pay.qrcode.view.dialog.SingleButtonListener, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.common.pay.qrcode.view.dialog;
public class SingleButtonListener {}

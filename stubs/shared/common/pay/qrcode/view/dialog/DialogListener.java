/*
 * Stand-in for shared.common.pay.qrcode.view.dialog.DialogListener, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.common.pay.qrcode.view.dialog;
public class DialogListener {}

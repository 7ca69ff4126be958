/*
 * Stand-in for common.graphics.qrcode.QrCodeUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package common.graphics.qrcode;
public class QrCodeUtil {}

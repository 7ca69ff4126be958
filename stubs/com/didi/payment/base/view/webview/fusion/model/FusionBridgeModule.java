/* Stand-in for the pay web bridge's user facts (outside code by this product's maker): the phone
 * and uid of the signed-in user, as the cashier views set them for the pay web pages. */
package com.didi.payment.base.view.webview.fusion.model;

public final class FusionBridgeModule {

    public static String PHONE = "";
    public static String UID = "";

    private FusionBridgeModule() {
    }
}

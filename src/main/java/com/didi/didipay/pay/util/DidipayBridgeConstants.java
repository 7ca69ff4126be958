/*
 * Holds string names for the bridge: a result key, call names such as closeWebView and
 * getUserInfo, names ending in Callback, and keys for the bridge name, disabling user interaction
 * and setting right buttons. Only the string values travel; a field can be renamed freely, but
 * changing a value, down to its spelling and case as in isSupportOCRRecognizeBankCard or
 * setUserinterfaceDisabled, changes the name that is sent or matched.
 */
package com.didi.didipay.pay.util;

public class DidipayBridgeConstants {

    /**
     * Key under which a result is stored, kept apart from the call names below.
     */
    public static final String RESULT = "result";

    public static final String CLOSE_WEB_VIEW = "closeWebView";
    public static final String GET_NATIVE_DATA = "getNativeData";
    public static final String OCR_RECOGNIZE_BANKCARD = "ocrRecognizeBankCard";
    public static final String IS_SUPPORT_OCR_RECOGNIZE_BANKCARD = "isSupportOCRRecognizeBankCard";
    public static final String REGISTER_BACK_LISTENER = "registerBackListener";
    public static final String OPEN_CONTAINER_WEB_VIEW = "openContainerWebView";
    public static final String GET_ALL_SUPPORT = "getAllSupport";
    public static final String GET_PASTE_INFO = "getPasteInfo";
    public static final String IS_SUPPORT = "isSupport";
    public static final String GET_LOCATION_INFO = "getLocationInfo";
    public static final String GET_SYSTEM_INFO = "getSystemInfo";
    public static final String GET_USER_INFO = "getUserInfo";
    public static final String SET_WEB_TITLE = "setWebTitle";
    public static final String VERIFY_PAY_PASSWORD = "verifyPayPassword";
    public static final String OPEN_NATIVE_WEB_PAGE = "openNativeWebPage";


    /**
     * A separate group: three names ending in Callback, plus a permission check and a third-party
     * page opener.
     */
    public static final String FORGET_PWD_CALLBACK = "forgetPwdCallback";
    public static final String BIND_CARD_CALLBACK = "bindCardCallback";
    public static final String VERIFY_PAY_PWD_CALLBACK = "verifyPayPwdCallback";
    public static final String HAS_PERMISSIONS = "hasPermissions";
    public static final String OPEN_THIRD_PART_H5_PAGE = "openThirdpartH5Page";


    public static final String FACE_RECOGNIZE = "faceRecognize";

    /**
     * Key naming a bridge, followed by two call names for disabling user interaction and setting
     * the right buttons.
     */
    public static final String BRIDGE_NAME = "bridgeName";
    public static final String SET_USER_INTERFACE_DISABLED = "setUserinterfaceDisabled";
    public static final String SET_RIGHT_BUTTONS = "setRightButtons";
}

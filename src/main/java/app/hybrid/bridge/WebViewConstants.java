/*
 * Shared constants for the hybrid web view: activity request codes, a reload action name, and
 * string keys for page settings such as URL, title, right menu, title bar flags and passed
 * parameters.
 */
package app.hybrid.bridge;

public interface WebViewConstants {
    /**
     * Each request code has a distinct value, so a returned result can be matched to the request
     * that started it.
     */
    int REQUEST_CODE_LOGIN = 1;
    int REQUEST_CODE_PAGE = 111;
    int REQUEST_CODE_PICK = 124;
    final int REQUEST_CODE_SCAN = 150;

    String ACTION_WEB_VIEW_RELOAD = "ACTION_WEB_VIEW_RELOAD";

    String WEBVIEW_URL = "webview_url";
    String WEBVIEW_TITLE = "webview_title";
    String WEBVIEW_RIGHT_MENU = "webview_right_menu";
    String WEBVIEW_RIGHT_MENU_LINK = "webview_right_menu_link";
    String WEBVIEW_TARGET = "webview_target";

    String WEBVIEW_HAS_TITLE_BAR = "webview_has_title_bar";
    String WEBVIEW_HAS_GO_BACK = "webview_has_go_back";
    //传参
    String WEBVIEW_PARAM = "webview_param";
    String WEBVIEW_EXTRAPARAM = "webview_extraparam";
    String WEBVIEW_ORDER_DISPATCHED = "webview_order_dispatched";

    String WEBVIEW_AUTO_CLOSE_BY_ORDER_CANCELED = "webview_auto_close_by_order_canceled";

    String WEBVIEW_INTERACTIVE_PARAM = "webview_interactive_param";

}

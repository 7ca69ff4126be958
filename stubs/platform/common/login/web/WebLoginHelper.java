package platform.common.login.web;

/**
 * Stand-in for the maker's web sign-in helper (outside code, a sign-in service: not rebuilt): it
 * would hand the signed-in state to the web page about to open; here the page opens as it is.
 */
public final class WebLoginHelper {

    private WebLoginHelper() {
    }

    public static String prepareUrl(String url) {
        return url;
    }
}

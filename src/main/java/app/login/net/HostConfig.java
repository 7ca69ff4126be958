/*
 * Holds the passport base URLs for the online, QA and pre-release environments and the bank
 * real-name page URLs as mutable static fields. Each setter overwrites one host, and code that
 * reads the field afterwards gets the new value.
 */
package app.login.net;

/**
 * 用于换环境
 */

public class HostConfig {

    public static String onlineHost = "https://passport.login.example";
    public static String qaHost = "http://passport.qa.login.example";
    public static String preHost = "https://passport.pre.login.example";

    public static String bankAuthPageUrl = "https://page.login.example/general/pages/auth-bank-realname/index.html";
    public static String bankAuthTestPageUrl = "http://fetest.login.example/pages/auth-bank-realname/index.html";

    /**
     * The setters store the argument as given, with no check for null or format.
     */
    public static void setQaHost(String qaHost) {
        HostConfig.qaHost = qaHost;
    }

    public static void setPreHost(String preHost) {
        HostConfig.preHost = preHost;
    }

    public static void setOnlineHost(String onlineHost) {
        HostConfig.onlineHost = onlineHost;
    }

}

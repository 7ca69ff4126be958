/*
 * Reports login state plus the user's uid, token and phone as strings.
 */
package app.account;

/**
 * 用户会话信息
 */
public interface UserSession {

    boolean isLogin();

    String getUid();

    String getToken();

    String getPhone();

}

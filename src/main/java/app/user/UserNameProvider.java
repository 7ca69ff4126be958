/*
 * Single-method interface that supplies a user name string.
 */
package app.user;

/**
 * 用户名获取器
 */
public interface UserNameProvider {
    String getUserName();
}

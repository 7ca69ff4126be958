/*
 * UserNameProvider that always returns the fixed name "demo-user".
 */
package app.user;

/**
 * 默认的用户名获取器
 */
public class DefaultUserNameProvider implements UserNameProvider {

    @Override
    public String getUserName() {
        return "demo-user";
    }
}

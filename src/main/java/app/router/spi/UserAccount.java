/*
 * Account contract from ServiceRegistry.getUserAccount: login state and type, login and logout,
 * and the user's id, phone and avatar link.
 */
package app.router.spi;

public interface UserAccount {

    /**
     * 获取登录方式
     */
    int getLoginType();

    /**
     * 是否是登陆状态
     */
    boolean isLogin();

    /**
     * 调用登录
     */
    void login();

    /**
     * 退出登录
     */
    void logout();

    /**
     * 获取用户Id
     */
    long getUid();

    /**
     * 获取用户绑定的手机号
     */
    String getPhone();

    /**
     * 用户头像链接
     */
    String getAvatar();

}

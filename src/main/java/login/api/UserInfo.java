package login.api;

/**
 * 定义用户信息的接口
 */
public interface UserInfo {

    /**
     * 获取用户的ID
     *
     * @return 用户ID
     */
    String getUid();

    /**
     * 获取用户的Token
     *
     * @return 用户的Token
     */
    String getToken();

    /**
     * 获取登录状态
     *
     * @return 用户的登录状态码
     */
    int getLoginState();

    /**
     * 获取密钥信息
     *
     * @return 密钥信息
     */
    String getSecretKey();

    /**
     * 获取国家代码
     *
     * @return 国家代码
     */
    String getCountryCode();

    /**
     * 获取生效时间
     *
     * @return 生效时间戳
     */
    long getExpireTime();

    /**
     * 获取用户头像URL
     *
     * @return 用户头像URL
     */
    String getAvatarUrl();

    /**
     * 获取用户昵称
     *
     * @return 用户昵称
     */
    String getNickname();

    /**
     * 获取用户Ticket
     *
     * @return 用户Ticket
     */
    String getTicket();

    /**
     * 获取手机号
     *
     * @return 手机号
     */
    String getPhone();

    /**
     * 是否是新用户
     *
     * @return true表示是新用户，false表示非新用户
     */
    boolean isNewUser();

    /**
     * 是否是验证过的用户
     *
     * @return true表示是验证过的用户，false表示未经过验证
     */
    boolean isVerified();

    /**
     * 判断是否登录
     *
     * @return true表示已登录，false表示未登录
     */
    boolean isLoggedIn();
    /**
     * 判断业务线权限
     * @param biz
     * @return
     */
    boolean isBizAuthorized(int biz);

    /**
     * 获取用户国家代码索引
     *
     * @param countryCode 国家代码
     * @return 国家代码索引
     */
    int getCountryCodeIndex(String countryCode);

    /**
     * saveLoginInfo 保存用户登录信息
     */
    void saveLoginInfo(String phone, String code, long time, int loginState);

    /**
     * 保存已经记住的账号
     *
     * @param account
     */
    void setRememberedAccount(String account);
}

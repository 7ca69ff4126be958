package app.router.spi;

import java.util.Map;

/**
 * 用于对外提供用户资料的接口
 */
public interface UserInfoProvider {

    /**
     * 获得用户id
     *
     * @return 用户id
     */
    String getUserId();

    /**
     * 获得用户信息
     *
     * @return 用户信息映射
     */
    Map<String, Object> getUserInfo();

}

/*
 * Supplies the app id, channel and common request parameters that UrlParamsUtil looks up.
 */
package app.router;

import java.util.HashMap;

public interface CommonParamsProvider {

    String getAppId();

    String getChannel();

    /**
     * 增加公参
     * @param params 原有的参数表
     */
    HashMap<String, Object> addCommonParams(HashMap<String, Object> params);
}

package app.module;

import java.util.Map;

/**
 * ConfigProvider 接口用于提供配置信息。
 */
public interface ConfigProvider {

    /**
     * 获取配置字符串。
     *
     * @return 配置字符串。
     */
    String getBaseUrl();

    /**
     * 获取参数映射。
     *
     * @return 参数映射，键为参数名称，值为参数值。
     */
    Map<String, String> getParams();
}

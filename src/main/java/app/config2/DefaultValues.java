package app.config2;

/**
 * 兜底默认参数，建议尽量只放一些常量
 */
public final class DefaultValues {

    /**
     * @param config 需要做兜底处理的配置
     * @return 默认值
     */
    public static String getDefaultString(AppConfig config) {
        // 默认是空字符串
        return "";
    }

}

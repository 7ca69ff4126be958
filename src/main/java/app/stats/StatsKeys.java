package app.stats;

/**
 * 数据统计使用到的Key
 */
public interface StatsKeys {
    /**
     * Changing a value changes the key under which data is recorded. The constant names can be
     * renamed without effect.
     */
    String errorCode = "error_code"; // Error Code
    String errorReason = "error_reason"; // Error Reason
    String versionId = "version_id"; // 版本号
    String taskId = "task_id"; // 任务ID
    String updateType = "update_type"; // 更新类型
    String downloadType = "download_type"; // 下载类型
    String retryReason = "retry_reason";// 重试原因
    String timeLong = "time_long"; // 时长

    // Device Info
    String network = "network"; // 网络
    String operator = "operator"; // 运营商
    String ip = "ip"; // IP

    String retryTimes = "retry_times";  // 重试次数

    /**
     * Begins with a dot so it can be appended directly to another name.
     */
    String fileProviderSuffix = ".mas.upgrade.fileProvider";
}

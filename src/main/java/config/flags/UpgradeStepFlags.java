package config.flags;

/**
 * 版本升级步骤灰度开关配置类
 * 用于管理三步升级策略的配置
 */
public interface UpgradeStepFlags {

    // 版本升级灰度开关配置
    String[] upgradeSteps = {
            "garvilix_app_upgrade_step1_whitelist",  // 第一步：白名单用户
            "garvilix_app_upgrade_step2_group",      // 第二步：分组用户
            "garvilix_app_upgrade_step3_fullflood"   // 第三步：全量用户
    };
}

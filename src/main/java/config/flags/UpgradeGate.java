/*
 * Reports whether upgrades are switched on by any of the three staged Apollo toggles named in
 * UpgradeStepFlags.
 */
package config.flags;

import apollo.core.Apollo;

/**
 * 版本升级业务开关判断类
 * 提供业务层面的开关判断逻辑
 */
public class UpgradeGate {

    /**
     * 判断是否开启了任何一个升级开关
     * @return true 表示至少有一个开关打开，false 表示所有开关都关闭
     */
    public static boolean isUpgradeEnabled() {
        // Checks steps 1, 2 and 3 in order and skips the rest once one allows.
        return Apollo.getToggle(UpgradeStepFlags.upgradeSteps[0]).isAllowed()
                || Apollo.getToggle(UpgradeStepFlags.upgradeSteps[1]).isAllowed()
                || Apollo.getToggle(UpgradeStepFlags.upgradeSteps[2]).isAllowed();
    }
}

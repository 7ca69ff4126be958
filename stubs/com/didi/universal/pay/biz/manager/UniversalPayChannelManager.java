/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): which pay channels the
 * platform settles itself (enterprise 121, balance 126, credit 161, wallet 166, change 180, the
 * channel ids of the SDK's pay methods); the others are third-party channels.
 */
package com.didi.universal.pay.biz.manager;

public final class UniversalPayChannelManager {
    private static final int[] PLATFORM = {121, 126, 161, 166, 180};

    private UniversalPayChannelManager() {
    }

    public static boolean isPlatformPayChannel(int channelId) {
        for (int id : PLATFORM) {
            if (id == channelId) {
                return true;
            }
        }
        return false;
    }
}

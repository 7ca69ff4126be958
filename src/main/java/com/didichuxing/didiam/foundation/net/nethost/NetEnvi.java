/*
 * Maps environment names to four fixed environments and records for each whether an online
 * passport environment is required. parse turns a name into one of these constants.
 */
package com.didichuxing.didiam.foundation.net.nethost;

import app.util5.StringUtils;

/**
 * 网络环境
 */
public enum NetEnvi {
    dev(false),
    test(false),
    pre_line(true),
    line(true);

    public boolean onlinePassportNeed;

    NetEnvi(boolean onlinePassportNeed) {
        this.onlinePassportNeed = onlinePassportNeed;
    }

    /**
     * Compares the name against each constant's name in turn. Any other name falls back to line,
     * so "staging" yields line.
     */
    public static NetEnvi parse(String name) {
        if (StringUtils.equalsNullSafe(name, dev.name())) {
            return dev;
        } else if (StringUtils.equalsNullSafe(name, test.name())) {
            return test;
        } else if (StringUtils.equalsNullSafe(name, NetEnvi.pre_line.name())) {
            return pre_line;
        } else if (StringUtils.equalsNullSafe(name, line.name())) {
            return line;
        }
        return NetEnvi.line;
    }

    /**
     * 是否需要线上通行证环境
     *
     * @return true - 线上环境需要
     */
    public boolean isOnlinePassportNeed() {
        return onlinePassportNeed;
    }
}

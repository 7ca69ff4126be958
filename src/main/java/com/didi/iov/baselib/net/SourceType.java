/*
 * Enumerates data source kinds as fixed integer codes 0 through 5 for Wire's ProtoEnum interface;
 * the lookup scans every constant linearly, so an unknown code such as 9 falls back to COMMAND.
 */
package com.didi.iov.baselib.net;

import com.squareup.wire.ProtoEnum;

public enum SourceType implements ProtoEnum {
    COMMAND(0),
    BEHAVIOR(1),
    ALARM(2),
    DRIVER_APPEAL(3),
    STATISTICS_FILE(4),
    SCHEDULER(5);

    public final int value;

    SourceType(int value) {
        this.value = value;
    }

    /** Returns the type with the given value, or COMMAND if none matches. */
    public static SourceType getFileType(int value) {
        for (SourceType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return COMMAND;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}

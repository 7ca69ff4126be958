package com.didi.sdk.logging;

import app.common.supplier.ValueSupplier;

/** Stand-in for the logging SDK's settings (outside code) of the app's logging: who the current user is (their phone), for the log's lines. */
public class LoggerConfig {
    public final ValueSupplier<String> phoneSupplier;

    LoggerConfig(Builder builder) {
        phoneSupplier = builder.phoneSupplier;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        ValueSupplier<String> phoneSupplier;

        public Builder setPhoneSupplier(ValueSupplier<String> supplier) {
            phoneSupplier = supplier;
            return this;
        }

        public LoggerConfig build() {
            return new LoggerConfig(this);
        }
    }
}

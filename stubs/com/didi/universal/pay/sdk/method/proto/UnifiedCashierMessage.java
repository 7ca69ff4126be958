/*
 * Stand-in for the cashier SDK's push message (outside code, a Wire message class generated from
 * its .proto, which is not at hand). No line of the program reads a field of it, so it declares
 * none: Wire parses any payload into it, keeping what it carries as unknown fields.
 */
package com.didi.universal.pay.sdk.method.proto;

import com.squareup.wire.Message;

public final class UnifiedCashierMessage extends Message {
    private UnifiedCashierMessage(Builder builder) {
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<UnifiedCashierMessage> {
        @Override
        public UnifiedCashierMessage build() {
            return new UnifiedCashierMessage(this);
        }
    }
}

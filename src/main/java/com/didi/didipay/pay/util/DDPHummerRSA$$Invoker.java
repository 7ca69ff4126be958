/*
 * Script-bridge invoker that exposes EncryptionUtils to scripts under the name DDPHummerRSA.
 * createInstance makes a fresh instance whatever the arguments are, and invoke dispatches calls by
 * method name.
 */
package com.didi.didipay.pay.util;

import external.core.script.bridge.invoke.base.BaseInvoker;
import external.core.script.engine.eval.EvalResult;

public class DDPHummerRSA$$Invoker extends BaseInvoker<EncryptionUtils>{

    @Override
    public String getName() {
        return "DDPHummerRSA";
    }

    @Override
    public EncryptionUtils createInstance(EvalResult evalResult, Object[] args) {
        return new EncryptionUtils();
    }

    @Override
    public Object invoke(EncryptionUtils EncryptionUtils, String methodName, Object[] mParams) {
        Object result = null;
        // Switches on the name's hash first and then confirms with equals, because different
        // strings can share a hash; only encrypt is handled, and any other name returns null.
        switch (methodName.hashCode()) {
            case -1607257499:  //encrypt
                if (methodName.equals("encrypt")) {
                    String content = null;
                    // A missing or null argument stays null instead of becoming the text "null";
                    // other arguments are turned into strings with String.valueOf.
                    if (mParams.length > 0 && mParams[0] != null) {
                        content = String.valueOf(mParams[0]);
                    }
                    String key = null;
                    if (mParams.length > 1 && mParams[1] != null) {
                        key = String.valueOf(mParams[1]);
                    }
                    result = EncryptionUtils.encrypt(content, key);
                }
                break;

            default:
        }
        return result;
    }

}

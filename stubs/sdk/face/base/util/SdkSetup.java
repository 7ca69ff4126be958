// Stand-in for the face SDK's setup step: it needs the context stored first.
package sdk.face.base.util;

import sdk.face.base.env.ContextHolder;

public final class SdkSetup {
    private SdkSetup() {
    }

    public static void init() {
        if (ContextHolder.getContext() == null) {
            throw new IllegalStateException("ContextHolder.setContext must come first");
        }
    }
}

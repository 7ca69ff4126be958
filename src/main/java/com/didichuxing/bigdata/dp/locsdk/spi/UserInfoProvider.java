/*
 * Holds the process-wide IUserInfoProvider, chosen once in a static initialiser from the providers
 * ProviderLoader returns. If none is found, a fallback answers every getter with an empty string.
 */
package com.didichuxing.bigdata.dp.locsdk.spi;

import app.factories.ProviderLoader;

/**
 * 加载 IUserInfoProvider 实例
 */
public class UserInfoProvider {

    public static IUserInfoProvider DEFAULT = new EmptyProvider();

    static {
        try {
            // When several non-null providers are loaded, the last one wins. An exception during
            // loading leaves the empty default in place.
            for (IUserInfoProvider provider : ProviderLoader.load(IUserInfoProvider.class)) {
                if (provider != null) {
                    DEFAULT = provider;
                }
            }
        } catch (Exception e) {

        }
    }

    public static IUserInfoProvider getDefault() {
        return DEFAULT;
    }

    private static final class EmptyProvider implements IUserInfoProvider {

        @Override
        public String getToken() {
            return "";
        }

        @Override
        public String getUid() {
            return "";
        }

        @Override
        public String getPhone() {
            return "";
        }

        @Override
        public String getPlateNumber() {
            return "";
        }
    }
}

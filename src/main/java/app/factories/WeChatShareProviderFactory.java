package app.factories;

import app.share.wechat.WeChatShareProvider;

import java.util.concurrent.Callable;

/**
 * Builds a new WeChatShareProvider per call (the registry's factory for it); nothing is cached here.
 */
public final class WeChatShareProviderFactory implements Callable<WeChatShareProvider> {
    @Override
    public WeChatShareProvider call() throws Exception {
        return new WeChatShareProvider();
    }
}

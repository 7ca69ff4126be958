/*
 * Builds a new PushService with its no-argument constructor, so each call returns a distinct
 * object.
 */
package app.factories;

import push.client.PushService;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化PushService。
 */
public final class PushServiceFactory implements Callable<PushService> {
    /**
     * Constructor exceptions propagate unchanged.
     */
    @Override
    public PushService call() throws Exception {
        return new PushService();
    }
}

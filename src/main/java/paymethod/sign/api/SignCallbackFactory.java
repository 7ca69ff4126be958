package paymethod.sign.api;

import paymethod.sign.impl.NoopSignCallback;

/**
 * 工厂类：提供 SignCallback 实例。
 */
public class SignCallbackFactory {

    /**
     * Public, but it always throws; use the static createCallback instead.
     */
    public SignCallbackFactory() {
        throw new RuntimeException(SignCallbackFactory.class.getSimpleName() + " should not be instantiated");
    }

    /**
     * 创建 SignCallback 实例。
     *
     * @return SignCallback 实例
     */
    public static SignCallback createCallback() {
        // Returns a new no-op instance on each call.
        return new NoopSignCallback();
    }
}

package app.wxapi;

/**
 * WxHandlerRegistry 类用于管理微信事件处理器。
 * <p>
 * 该类提供了静态方法来设置和获取微信事件处理器。
 * </p>
 */
public class WxHandlerRegistry {

    /**
     * 微信事件处理器实例。
     */
    public static WxEventHandler handler;

    /**
     * 设置微信事件处理器。
     *
     * @param handler 实现了 WxEventHandler 接口的处理器。
     */
    public static void setHandler(WxEventHandler handler) {
        // This is a plain static write with no locking. The last caller wins, and passing null
        // clears the handler.
        WxHandlerRegistry.handler = handler;
    }

    /**
     * 获取当前设置的微信事件处理器。
     *
     * @return 当前的微信事件处理器，若未设置则返回 null。
     */
    public static WxEventHandler getHandler() {
        return handler;
    }
}

/* Stand-in for the Weex engine's callback into a page (outside code, not served): a module method
 * answers the page's script through it, once (invoke) or again and again (invokeAndKeepAlive). */
package com.taobao.weex.bridge;

public interface JSCallback {

    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}

/* Stand-in for the Weex engine's embedded page container contract (outside code, not served). */
package com.taobao.weex.ui.component;

public interface NestedContainer {
}

/* Stand-in for the Weex engine's element attributes (outside code, not served). */
package com.taobao.weex.dom;

import java.util.HashMap;

public class WXAttr extends HashMap<String, Object> {
}

/* Stand-in for the page SDK's navigator module (outside code by this product's maker): the Weex
 * navigator (push opens a url, pop closes the page). */
package com.didi.thanos.weex.extend.module;

import com.taobao.weex.appfram.navigator.WXNavigatorModule;

public class NavigatorModule extends WXNavigatorModule {
}

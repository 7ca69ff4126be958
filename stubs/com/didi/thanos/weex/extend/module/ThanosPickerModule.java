/* Stand-in for the page SDK's picker module (outside code by this product's maker; a picker UI is
 * not rebuilt): registered under its name, no picker methods. */
package com.didi.thanos.weex.extend.module;

import com.taobao.weex.common.WXModule;

public class ThanosPickerModule extends WXModule {
}

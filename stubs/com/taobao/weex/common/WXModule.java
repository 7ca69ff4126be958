/* Stand-in for the Weex engine's module base (outside code, not served): one instance per page
 * (WXSDKInstance) and module name, created by WXModuleManager; the page's lifecycle reaches it. */
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {

    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityStop() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }
}

/*
 * A fullscreen video container that turns a released back key into leaving fullscreen, or
 * otherwise into going back in web history.
 */
package app.hybrid.cache;

import android.content.Context;
import android.view.KeyEvent;

/**
 * 全屏容器
 */
public class FullscreenContainer extends CustomWebChromeClient.VideoFrameLayout {

  public final CustomWebChromeClient owner;

  public FullscreenContainer(CustomWebChromeClient owner, Context context) {
    owner.super(context);
    this.owner = owner;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // 退出视频
      if (CustomWebChromeClient.getCustomView(owner) != null) {
        CustomWebChromeClient.dismissCustomView(owner);
      }
      // 返回上一个页面
      else if (owner.host.getWebView().canGoBack()) {
        owner.host.getWebView().goBack();
      }
      // The back key is consumed even when there is neither a video to close nor history to go
      // back to.
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

}

package app.hybrid.cache;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import sdk.hybrid.ModuleManager;
import app.sdk.fusion.bridge.BridgeHandler;
import app.sdk.fusion.util.HostUtils;
import shared.sdk.hybrid.context.HybridContext;
import app.sdk.fusion.web.WebClient;

public class FusionWebViewClient extends WebClient {

  public BridgeHandler nativeBridge;
  public HybridContext webContainer;

  public FusionWebViewClient(HybridContext webContainer) {
    super(webContainer);
    this.webContainer = webContainer;
    // getBridgeHandler exposes this handler to the base class and subclasses.
    this.nativeBridge = new FusionBridgeHandler(webContainer);
  }

  @Override
  public BridgeHandler getBridgeHandler() {
    return nativeBridge;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    // 判断协议
    if (url.startsWith("fusion://")) {
      Uri uri = Uri.parse(url);
      String originSource = uri.getQueryParameter("origin");
      boolean isDebug = HostUtils.isDebug(webView.getContext());
      if (!isDebug) { // 不是debug模式需要验证是否是白名单域名
        if (TextUtils.isEmpty(originSource)) {
          return false;
        }
        String currentUrl = webContainer.getWebView().getUrl();
        if (!ModuleManager.getInstance().isWhitelisted(webView.getContext(), originSource)
            || !ModuleManager.getInstance().isWhitelisted(webView.getContext(), currentUrl)) {
          return false;
        }
      }
      // 处理 invoke 类型
      if (url.startsWith("fusion://invokeNative")) {
        nativeBridge.handleInvokeFromJs(url);
        return true;
        // 处理 callback 类型
      } else if (url.startsWith("fusion://callbackNative")) {
        nativeBridge.handleResponseFromJS(url);
        return true;
      }
    }
    return super.shouldOverrideUrlLoading(webView, url);
  }
}

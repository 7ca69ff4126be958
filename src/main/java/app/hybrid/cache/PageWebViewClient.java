/*
 * Connects page loading to a WebViewHost and decides where navigations go. Page start, finish,
 * title and load errors are forwarded to the host. shouldOverrideUrlLoading first offers the URL
 * to the fusion handling. It then opens specific schemes in other apps through activity intents,
 * and finally sends the remaining non-http URLs to Router and http or thanos URLs to ThanosBridge.
 */
package app.hybrid.cache;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.didi.thanos.weex.ThanosBridge;

import app.util5.SystemUtils;
import app.global.AppConstants;
import app.gateway.AmGateway;
import app.hybrid.bridge.WebViewHost;
import sdk.router.api.Router;
import app.logging.Logger;

import java.util.Iterator;
import java.util.List;

public class PageWebViewClient extends FusionWebViewClient {

  public final WebViewHost host;

  /**
   * This is the same user agent step as in CustomWebChromeClient. The append is skipped when the
   * agent already contains AppConstants' suffix.
   */
  public PageWebViewClient(WebViewHost host) {
    super(host);
    this.host = host;

    final WebView webView = host.getWebView();
    if (null != webView) {
      String oldUserAgent = webView.getSettings().getUserAgentString();
      if (-1 == oldUserAgent.indexOf(AppConstants.getUserAgentSuffix())) {
        String appUA = oldUserAgent + " " + AmGateway.getInstance().getUserAgent();
        webView.getSettings().setUserAgentString(appUA);
      }
    }
  }

  @Override
  public void onPageFinished(WebView webView, String url) {
    super.onPageFinished(webView, url);
    // Each finished URL is reported to host.loadUrl before the title is read.
    host.loadUrl(url);

    final String title = webView.getTitle();
    if (!TextUtils.isEmpty(title)) {
      // Uses the same filter as the chrome client: empty titles, or titles ending in htm or html,
      // are not passed on.
      if (!title.endsWith("htm") && !title.endsWith("html")) {
        host.onReceivedTitle(title);
      }
    }
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    host.onPageStart(url);
  }

  @Override
  public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    super.onReceivedError(webView, errorCode, description, failingUrl);
    host.notifyEvent(failingUrl, errorCode, description);
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
    return super.shouldInterceptRequest(webView, url);
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    return super.shouldInterceptRequest(view, request);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    // Bridge URLs consumed by the fusion handling end here.
    if (super.shouldOverrideUrlLoading(webView, url)) {
      return true;
    }

    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    switch (scheme) {
      // For these two app schemes the URL is always consumed. When the package is missing or
      // launching throws, nothing else opens it.
      case "didipasnger": // 乘客端 App
        if (SystemUtils.isPackageInstalled("com.sdu.didi.psnger")) {
          try {
            host.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
          } catch (Exception e) {
            Logger.getInstance().tracePlain(Log.getStackTraceString(e));
          }
        }
        return true;
      case "weixin": // 微信
        if (!SystemUtils.isPackageInstalled("com.tencent.mm")) {
          return true;
        }
        try {
          host.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
          Logger.getInstance().tracePlain(Log.getStackTraceString(e));
        }
        return true;
      case "tel": // 电话号码
        try {
          // If the dialer cannot start, break lets the URL fall through to Router below.
          host.getActivity().startActivity(new Intent(Intent.ACTION_DIAL, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
          return true;
        } catch (Exception e) {
          Logger.getInstance().tracePlain(Log.getStackTraceString(e));
        }
        break;
      case "alipays": // 支付宝
        List<String> pathSegments = uri.getPathSegments();
        // A URL without path segments is left for the WebView to load.
        if (pathSegments == null || pathSegments.isEmpty()) {
          return false;
        }
        Iterator<String> iterator = pathSegments.iterator();
        if (iterator.hasNext() && "platformapi".equalsIgnoreCase(iterator.next()) && iterator.hasNext() && "startapp".equalsIgnoreCase(iterator.next())) {
          try {
            if (SystemUtils.isPackageInstalled("com.eg.android.AlipayGphone")) {
              host.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
              webView.loadUrl("https://ds.alipay.com/?nojump=true");
            }
            return true;
          } catch (Exception e) {
            Logger.getInstance().tracePlain(Log.getStackTraceString(e));
          }
        }
        break;
      case "mailto": // 邮件
        try {
          host.getActivity().startActivity(new Intent(Intent.ACTION_SENDTO, uri));
          return true;
        } catch (Exception e) {
          Logger.getInstance().tracePlain(Log.getStackTraceString(e));
        }
        break;
    }
    // default
    // 非 http / thanos 的 url 交给路由处理，其余交给 Thanos
    if (!url.startsWith("http") && !url.startsWith("thanos")) {
      Router.build(url)
          .open(host.getActivity());
      return true;
    } else {
      return ThanosBridge.routeToThanosPageWithUrl(host.getActivity(), url, null);
    }
  }

}

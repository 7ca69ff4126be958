/*
 * Handles page events for a hosted WebView: fullscreen video, geolocation prompts and page titles.
 * onShowCustomView locks landscape, places the video view inside a black FullscreenContainer on
 * the activity's decor view and hides the system bars. onHideCustomView, or the back key through
 * the container, reverses each step and notifies the stored callback. customView, videoContainer
 * and customViewCallback are set together on show and cleared together on hide, so a non-null
 * customView marks fullscreen as active. Geolocation is granted directly for origins whose host
 * matches a whitelist; other origins go to the base class.
 */
package app.hybrid.cache;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.util5.StringUtils;
import app.permission2.PermissionHelper;
import apollo.core.Apollo;
import apollo.core.ApolloToggle;
import app.global.AppConstants;
import app.gateway.AmGateway;
import app.hybrid.bridge.WebViewHost;
import app.main.core.hybrid.util.UrlUtils2;
import app.sdk.fusion.web.BaseChromeClient;

public class CustomWebChromeClient extends BaseChromeClient {

  /**
   * One shared params instance is used for both the video view and its container.
   */
  public static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

  public VideoFrameLayout videoContainer;
  public View customView;
  public CustomViewCallback customViewCallback;
  public final WebViewHost host;

  /**
   * An inner, not static, class, so a subclass needs an enclosing instance (see
   * FullscreenContainer). The black background fills the space around the video.
   */
  class VideoFrameLayout extends FrameLayout {
    public VideoFrameLayout(Context context) {
      super(context);
      setBackgroundColor(context.getResources().getColor(android.R.color.black));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
      return super.dispatchTouchEvent(ev);
    }
  }

  /**
   * Appends the gateway user agent to the WebView's agent. The append is skipped when the agent
   * already contains AppConstants' suffix, so PageWebViewClient's identical step does not add it
   * twice.
   */
  public CustomWebChromeClient(WebViewHost host) {
    super(host.getWebView());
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

  /**
   * These static accessors let FullscreenContainer read the fullscreen state and close it from its
   * key handler.
   */
  public static View getCustomView(CustomWebChromeClient client) {
    return client.customView;
  }

  public static void dismissCustomView(CustomWebChromeClient client) {
    client.hideCustomView();
  }

  /**
   * A blank URL counts as whitelisted. The remote whitelist replaces the built-in one only when
   * the toggle and its experiment exist; a delivered empty string matches nothing, so every URL
   * then returns false.
   */
  public static boolean isWhitelistedUrl(String url) {
    if (StringUtils.isBlank(url)) {
      return true;
    }

    final Uri uri = Uri.parse(url);
    final String urlHost = uri.getHost();
    final String topHost = UrlUtils2.getDomain(url, 1);
    String whiteList = null;
    final ApolloToggle apolloToggle = Apollo.getToggle("xjcf_web_location_permission_control");
    if (null != apolloToggle) {
      if (null != apolloToggle.getExperiment()) {
        whiteList = (String) apolloToggle.getExperiment().getParam("whitelist", "");
      }
    }
    if (null == whiteList) {
      // 未下发配置时使用默认白名单
      whiteList = "portal.example, 10.96.89.62:8066, portal.example, charge.portal.example, h5.taxiapp.example, " +
          "h5.portal.example, h5.test.taxiapp.example, h5-test.taxiapp.example, portal.example, cabapp.example, shortlink.example, ridelift.example, mobilitygroup.example, cloudhost.example, transitco.example, openplatform.example, autoservice.example, commerce.example, staticcdn.example, cabservice.example, wireless.example, cloudservice.example, taxiapp.example, holdings.example, fund.example, bikeshare.example, research.example, uber.com.cn, payments.example, shuttle.example, insurance.example, map.qq.com, gtimg.com, m.renrenche.com, warehouse.example, community.autoservice.example, mobile.site.portal.example, metaverse.example, h5.carshare.example, assets.carshare.example";
    }
    if (!TextUtils.isEmpty(whiteList)) {
      if (isListedHost(whiteList, urlHost)) {
        return true;
      }
      if (urlHost != null && uri.getPort() != -1 && isListedHost(whiteList, urlHost + ":" + uri.getPort())) {
        return true;
      }
      // Finally, the value UrlUtils2.getDomain returns for the URL is tried as an entry.
      if (isListedHost(whiteList, topHost)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Entries are split on commas, trimmed and compared case-insensitively in full, so a.example
   * does not match b.a.example. An empty host never matches.
   */
  private static boolean isListedHost(String whiteList, String host) {
    if (TextUtils.isEmpty(host)) {
      return false;
    }
    for (String entry : whiteList.split(",")) {
      if (host.equalsIgnoreCase(entry.trim())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Supplies an empty full-size layout as the loading view for video.
   */
  @Override
  @Nullable
  public View getVideoLoadingProgressView() {
    FrameLayout frameLayout = new FrameLayout(host.getActivity());
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    frameLayout.setLayoutParams(layoutParams);
    return frameLayout;
  }

  @Override
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    // Origins outside the whitelist get the base class's handling unchanged.
    if (!isWhitelistedUrl(origin)) {
      super.onGeolocationPermissionsShowPrompt(origin, callback);
      return;
    }

    final String[] permissions = new String[]{
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };
    final String[] reasons = {"青禾出行需要您的位置来提供当地车型、寻找附近加油站"};
    // The runtime permission request is started but its result is not awaited. The origin is
    // granted right after, with retain set to true so the WebView keeps the grant.
    PermissionHelper.Companion.requestPermissions(host.getActivity(), permissions, reasons, null);

    callback.invoke(origin, true, true);
    super.onGeolocationPermissionsShowPrompt(origin, callback);
  }

  @Override
  public void onHideCustomView() {
    // Orientation returns to portrait before the view is removed, undoing the landscape lock set
    // on show.
    host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    hideCustomView();
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    // Empty titles, and titles ending in htm or html such as index.html, are not passed to the
    // host.
    if (!TextUtils.isEmpty(title)) {
      if (!title.endsWith("htm") && !title.endsWith("html")) {
        host.onReceivedTitle(title);
      }
    }
  }

  @Override
  public void onShowCustomView(View view, CustomViewCallback callback) {
    host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    showCustomView(view, callback);
  }

  private void showCustomView(View view, CustomViewCallback callback) {
    // While a video is already shown, a new request is declined at once through its own callback,
    // and the current video stays.
    if(customView != null) {
      callback.onCustomViewHidden();
    } else {
      customView = view;
      videoContainer = new FullscreenContainer(this, host.getActivity());
      videoContainer.addView(view, FULL_SCREEN_PARAMS);
      ViewGroup decorView = (ViewGroup) host.getActivity().getWindow().getDecorView();
      decorView.addView(videoContainer, FULL_SCREEN_PARAMS);
      // false hides the system bars for fullscreen.
      this.setImmersiveMode(false);
      customViewCallback = callback;
    }
  }

  private void hideCustomView() {
    // Does nothing when no video is shown, so a repeated hide request is ignored.
    if(customView == null) {
      return;
    }

    this.setImmersiveMode(true);
    FrameLayout decorView = (FrameLayout) host.getActivity().getWindow().getDecorView();
    decorView.removeView(videoContainer);
    videoContainer = null;
    customView = null;
    // The stored callback is told only after the fields are cleared, and then the WebView is made
    // visible again.
    customViewCallback.onCustomViewHidden();

    host.getWebView().setVisibility(View.VISIBLE);
  }

  private void setImmersiveMode(boolean will2normal) {
    // Nothing changes up to HONEYCOMB. Below KITKAT, the status and navigation bars are hidden;
    // from KITKAT on, IMMERSIVE_STICKY is added so bars revealed by a swipe hide again on their
    // own. true restores them.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      host.getActivity().getWindow().getDecorView().setSystemUiVisibility(will2normal ? View.SYSTEM_UI_FLAG_VISIBLE
          : View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int targetFlag = will2normal ? View.SYSTEM_UI_FLAG_VISIBLE
          : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      host.getActivity().getWindow().getDecorView().setSystemUiVisibility(targetFlag);
    }
  }
}

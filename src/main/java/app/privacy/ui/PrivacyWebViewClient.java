package app.privacy.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvilix.privacy.common.launch.LaunchPrivacyWebActivity;

public class PrivacyWebViewClient extends WebViewClient {

  public final LaunchPrivacyWebActivity activity;

  public PrivacyWebViewClient(LaunchPrivacyWebActivity activityRef) {
    activity = activityRef;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url.startsWith("openbrowse://")) {
      final Uri target = Uri.parse(url.substring(url.indexOf("=") + 1));
      final Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      // Clearing the component and selector leaves the choice of handler to the system's
      // resolution of a browsable VIEW intent.
      intent.setComponent(null);
      intent.setSelector(null);
      intent.setData(target);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);
    } else {
      // Loading the URL into the activity's WebView and then returning true keeps navigation in
      // that view rather than leaving it to the default handling.
      LaunchPrivacyWebActivity.getWebView(activity).loadUrl(url);
    }
    return true; // Return true to cancel the page load
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    LaunchPrivacyWebActivity.getTitleView(activity).setText(view.getTitle());
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    LaunchPrivacyWebActivity.hideProgress(activity);
  }
}

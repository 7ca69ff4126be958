/*
 * Passes WebView title and load-progress events to the owning LaunchPrivacyWebActivity. It updates
 * the title view, shows progress while loading and hides the progress display once the page
 * reports 100.
 */
package app.privacy.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garvilix.privacy.common.launch.LaunchPrivacyWebActivity;

public class PrivacyWebChromeClient extends WebChromeClient {

  public final LaunchPrivacyWebActivity activity;

  public PrivacyWebChromeClient(LaunchPrivacyWebActivity activityRef) {
    activity = activityRef;
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    LaunchPrivacyWebActivity.getTitleView(activity).setText(title);
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    // Values below 100 are still-loading steps. 100 means the load is done.
    if (newProgress < 100) {
      LaunchPrivacyWebActivity.setProgress(activity, newProgress);
    } else {
      LaunchPrivacyWebActivity.hideProgress(activity);
    }
  }
}

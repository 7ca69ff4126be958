package app.share;

import com.didi.onekeyshare.entity.SharePlatform;

import app.onekey.share.callback.ShareCallbacks;

/**
 * Callback that ignores every event, for callers that must pass a listener but need no result.
 */
public final class EmptyShareListener implements ShareCallbacks.ShareItemCallback {

  @Override
  public void onShow(SharePlatform sharePlatform) {

  }

  @Override
  public void onDismiss(SharePlatform sharePlatform) {

  }

  @Override
  public void onClick(SharePlatform sharePlatform) {

  }

  @Override
  public void onRefresh() {

  }
}

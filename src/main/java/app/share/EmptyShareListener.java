/*
 * Implements both share callback interfaces with empty bodies. It can be passed wherever a
 * listener is required but no reaction is wanted to showing, clicking, refreshing or the share
 * outcome. ShareHelper.shareJson hands one to ShareBuilder.
 */
package app.share;

import com.didi.onekeyshare.entity.SharePlatform;

import app.onekey.share.callback.ShareCallbacks;

public final class EmptyShareListener implements ShareCallbacks.ShareItemCallback, ShareCallbacks.ShareCallback {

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

  @Override
  public void onSuccess(SharePlatform sharePlatform) {

  }

  @Override
  public void onFailure(SharePlatform sharePlatform) {

  }

  @Override
  public void onCancel(SharePlatform sharePlatform) {

  }
}

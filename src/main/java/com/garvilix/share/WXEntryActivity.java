/*
 * Receives WeChat SDK callbacks: each launch intent and each new intent goes to the IWXAPI, which
 * calls back onReq or onResp on this activity. A response is first forwarded to
 * ShareResultDispatcher, then mapped to a failure, cancel or success callback on ShareManager for
 * the WeChat platform, and the activity then finishes.
 */
package com.garvilix.share;

import android.content.Intent;
import android.os.Bundle;

import com.didi.onekeyshare.entity.SharePlatform;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.share.ShareResultDispatcher;
import app.onekey.share.core.ShareManager;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wxApi = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the latest intent before it is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        ShareResultDispatcher.getInstance().dispatchResult(baseResp);

        // Codes other than these five, such as ERR_COMM, trigger no ShareManager callback but
        // still reach the dispatcher and still finish the activity.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                ShareManager.getInstance().getCallbacks().onFailure(SharePlatform.WXCHAT_PLATFORM);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ShareManager.getInstance().getCallbacks().onCancel(SharePlatform.WXCHAT_PLATFORM);
                break;
            case BaseResp.ErrCode.ERR_OK:
                ShareManager.getInstance().getCallbacks().onSuccess(SharePlatform.WXCHAT_PLATFORM);
                break;
        }

        finish();
    }
}

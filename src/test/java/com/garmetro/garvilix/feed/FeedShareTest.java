/*
 * Checks that WXEntryActivity turns WeChat's share answer codes into calls on the callback
 * registered with ShareManager, and finishes after each one. The test registers a callback that
 * records each call as text in heard. answer then builds a fresh entry activity for each code,
 * passes it a SendMessageToWX.Resp and checks that it is finishing. tearDown clears the callback
 * afterwards.
 */
package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.onekeyshare.entity.SharePlatform;
import com.garvilix.share.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.onekey.share.callback.ShareCallbacks;
import app.onekey.share.core.ShareManager;

/** WeChat's answer to a share comes to WXEntryActivity, which tells the share under way and closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedShareTest {
    /**
     * Keeps each callback call as "kind platform" in the order received, so the assertion checks
     * both which calls happened and their order.
     */
    final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        // Clearing the callback keeps this test's listener from hearing shares in later tests.
        ShareManager.getInstance().setCallbacks(null);
    }

    void answer(int errCode) {
        // Each code gets its own new activity, so each isFinishing check belongs to that code's
        // answer alone.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // the WeChat SDK hands WeChat's answer to the entry screen's handler
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatsAnswerReachesTheShareUnderWayAndTheScreenCloses() {
        ShareManager.getInstance().setCallbacks(new ShareCallbacks.ShareCallback() {
            @Override
            public void onSuccess(SharePlatform platform) {
                heard.add("success " + platform);
            }

            @Override
            public void onFailure(SharePlatform platform) {
                heard.add("failure " + platform);
            }

            @Override
            public void onCancel(SharePlatform platform) {
                heard.add("cancel " + platform);
            }
        });
        answer(BaseResp.ErrCode.ERR_OK);
        answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        answer(BaseResp.ErrCode.ERR_SENT_FAILED);
        // a code the screen does not know tells nobody
        answer(BaseResp.ErrCode.ERR_COMM);
        String p = SharePlatform.WXCHAT_PLATFORM.toString();
        // ERR_COMM adds nothing, so the four codes sent give three entries: OK, user-cancel and
        // sent-failed map in that order to success, cancel and failure.
        assertEquals(List.of("success " + p, "cancel " + p, "failure " + p), heard);
    }
}

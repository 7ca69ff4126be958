package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.garmetro.garvilix.R;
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
import app.share.dialog.ShareEditDialog;

/** WeChat's answer to a share comes to WXEntryActivity, which tells the share under way and closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedShareTest {
    final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        ShareManager.getInstance().setCallbacks(null);
    }

    void answer(int errCode) {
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
        assertEquals(List.of("success " + p, "cancel " + p, "failure " + p), heard);
    }

    @Test
    public void shareEditDialogSharesTheEditedTextWithoutTabsAndKeepsEmptyTextOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareEditDialog dialog = new ShareEditDialog(activity);
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.content = "看看这个 ";
        info.url = "http://127.0.0.1/s";
        dialog.bindShareInfo(info);
        List<String> shared = new ArrayList<>();
        dialog.setListener(new ShareEditDialog.ShareEditListener() {
            @Override
            public void onShare() {
                shared.add(info.content);
            }

            @Override
            public void cancel() {
                shared.add("cancel");
            }
        });
        dialog.show();
        EditText edit = dialog.findViewById(R.id.dialog_edit_content);
        TextView count = dialog.findViewById(R.id.dialog_txt_count);
        assertEquals("看看这个 http://127.0.0.1/s", edit.getText().toString());
        assertEquals(String.valueOf(140 - edit.length()), count.getText().toString());

        edit.setText("");
        dialog.findViewById(R.id.btn_share).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(shared.isEmpty());

        edit.setText("a\tb");
        assertEquals("ab", edit.getText().toString());
        assertEquals("138", count.getText().toString());
        dialog.findViewById(R.id.btn_share).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("ab"), shared);
    }
}

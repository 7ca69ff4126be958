package app.pay.verify.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.pay.open.verify.callback.VerifyResultListener;

/** An external verify: the other app's answer comes back as the manager's broadcast; its auth code
 * ends the verify (and the manager stops listening), an answer without one fails it and the
 * manager goes on listening. */
@RunWith(RobolectricTestRunner.class)
public class ExternalIntentReceiverTest {

    @Test
    public void theAnswersAuthCodeEndsTheExternalVerify() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        new VerifyManager().startExternalVerify(host, "alipay", 3, new VerifyResultListener() {
            @Override
            public void onSuccess(String authCode) {
                heard.add("success " + authCode);
            }

            @Override
            public void onFailure(String reason) {
                heard.add("failure " + reason);
            }
        });
        assertEquals("alipay://verify?product_id=3", shadowOf(host).getNextStartedActivity().getDataString());

        answer(host, new Intent());
        answer(host, new Intent(Intent.ACTION_VIEW, Uri.parse("garvilix://auth?authCode=abc")));
        answer(host, new Intent(Intent.ACTION_VIEW, Uri.parse("garvilix://auth?authCode=again")));
        assertEquals(List.of("failure null", "success abc"), heard);
    }

    private static void answer(FragmentActivity host, Intent answer) {
        LocalBroadcastManager.getInstance(host).sendBroadcast(
                new Intent(VerifyManager.ACTION_EXTERNAL_INTENT).putExtra(VerifyManager.EXTRA_INTENT, answer));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package app.verify.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.payment.auth.feature.verify.adapter.VerifyChannelListAdapter;
import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;
import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragmentTest;
import com.garmetro.garvilix.AppBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.WalletRoutes;

/** The verify page hears Alipay's answer (the auth code in the returned intent's address) and has
 * the server check it: a recognised code ends the verify with it, another one fails it. */
@RunWith(RobolectricTestRunner.class)
public class AuthResultReceiverTest {

    @Rule
    public final AppBackend.HostRule backend = new AppBackend.HostRule(WalletRoutes::clear);
    private final VerifyDialogFragmentTest.Heard heard = new VerifyDialogFragmentTest.Heard();

    private VerifyDialogFragment alipayAnswers(String authCode) throws Exception {
        VerifyDialogFragment page = VerifyDialogFragmentTest.show(backend.host, false, heard);
        VerifyDialogFragmentTest.tapRow(page.recyclerOnline, 1);
        Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse("garvilix://auth?authCode=" + authCode));
        LocalBroadcastManager.getInstance(backend.host).sendBroadcast(
                new Intent(VerifyDialogFragment.ACTION_EXTERNAL_INTENT).putExtra(VerifyDialogFragment.KEY_INTENT, answer));
        AppBackend.await("the check", () -> !heard.answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aRecognisedAuthCodeEndsTheVerify() throws Exception {
        WalletRoutes.setRecognised("code-1");
        alipayAnswers("code-1");
        assertEquals(List.of("success 128 code-1"), heard.answers);
        assertNull(backend.host.getSupportFragmentManager().findFragmentByTag("VerifyDialogFragment"));
    }

    @Test
    public void anUnknownAuthCodeFailsTheVerify() throws Exception {
        alipayAnswers("code-2");
        assertEquals(List.of("failure 128 -4"), heard.answers);
        assertNotNull(backend.host.getSupportFragmentManager().findFragmentByTag("VerifyDialogFragment"));
    }

    @Test
    public void anAnswerWithoutItsReturnedIntentIsDropped() throws Exception {
        VerifyDialogFragment page = VerifyDialogFragmentTest.show(backend.host, false, heard);
        // a tap on the Alipay row tells the page once; a second tap on the chosen row tells nothing
        VerifyChannelListAdapter online = (VerifyChannelListAdapter) page.recyclerOnline.getAdapter();
        VerifyChannelListAdapter.OnChannelSelectedListener pageListener = online.listener;
        List<Integer> picked = new ArrayList<>();
        online.setListener((position, channelId) -> {
            picked.add(channelId);
            pageListener.onChannelSelected(position, channelId);
        });
        VerifyDialogFragmentTest.tapRow(page.recyclerOnline, 1);
        VerifyDialogFragmentTest.tapRow(page.recyclerOnline, 1);
        assertEquals(List.of(128), picked);
        LocalBroadcastManager.getInstance(backend.host).sendBroadcast(new Intent(VerifyDialogFragment.ACTION_EXTERNAL_INTENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), heard.answers);
        assertNotNull(backend.host.getSupportFragmentManager().findFragmentByTag("VerifyDialogFragment"));
    }
}

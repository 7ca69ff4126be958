package pay.wechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragmentTest;
import com.garmetro.garvilix.AppBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import backend.WalletRoutes;

/** The app's WeChat client as the verify page reaches it: its WeChat mini program channel
 * registers the app with WeChat and asks whether WeChat is installed; without it the page says so
 * and the caller hears nothing. */
@RunWith(RobolectricTestRunner.class)
public class WxPayClientTest {

    @Rule
    public final AppBackend.HostRule backend = new AppBackend.HostRule(WalletRoutes::clear);
    private final VerifyDialogFragmentTest.Heard heard = new VerifyDialogFragmentTest.Heard();

    @Test
    public void withoutWeChatThePageSaysItIsNotInstalled() throws Exception {
        VerifyDialogFragmentTest.openChannel(backend.host, heard, 0);
        assertEquals("Wechat not installed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(List.of(), heard.answers);
    }
}

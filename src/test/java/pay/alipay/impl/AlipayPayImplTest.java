package pay.alipay.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragmentTest;
import com.garmetro.garvilix.AppBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.WalletRoutes;

/** The app's Alipay client as the verify page reaches it: its Alipay channel asks the server for
 * the bind page, then the client whether Alipay is installed; without it the page says so, with it
 * the bind page is handed to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class AlipayPayImplTest {

    @Rule
    public final AppBackend.HostRule backend = new AppBackend.HostRule(WalletRoutes::clear);

    @Test
    public void withoutAlipayThePageSaysItIsNotInstalled() throws Exception {
        VerifyDialogFragmentTest.openChannel(backend.host, new VerifyDialogFragmentTest.Heard(), 1);
        AppBackend.await("the not-installed message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alipay not installed", shadowOf(dialog).getMessage().toString());
        assertEquals(null, shadowOf(backend.host).peekNextStartedActivity());
    }

    @Test
    public void withAlipayTheBindPageIsHandedToIt() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = AlipayConstants.ALIPAY_PACKAGE_NAME;
        shadowOf(backend.host.getPackageManager()).installPackage(alipay);
        VerifyDialogFragmentTest.openChannel(backend.host, new VerifyDialogFragmentTest.Heard(), 1);
        AppBackend.await("the bind page", () -> shadowOf(backend.host).peekNextStartedActivity() != null);
        Intent started = shadowOf(backend.host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertNotNull(started.getData());
        assertEquals("/web_wallet/passenger/pay/channel/bind/page", started.getData().getPath());
        assertEquals("128", started.getData().getQueryParameter("channel_id"));
    }
}

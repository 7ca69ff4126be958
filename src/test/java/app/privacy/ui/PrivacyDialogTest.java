package app.privacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garmetro.garvilix.privacy.LauncherActivity;
import com.garvilix.privacy.common.R;
import com.garvilix.privacy.common.launch.LaunchPrivacyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first start's privacy dialog, as the launcher shows it: its link to the agreement's page
 * (agreeing and refusing: StartJobTest, through the launcher).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    @Test
    public void linkOpensTheAgreementPageWhichLoadsIt() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        TextView link = dialog.findViewById(R.id.linkTv);
        assertEquals("《隐私政策》", link.getText().toString());
        link.performClick();
        assertTrue(dialog.isShowing());
        assertFalse(launcher.isFinishing());
        Intent page = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LaunchPrivacyWebActivity.class.getName(), page.getComponent().getClassName());
        LaunchPrivacyWebActivity web = Robolectric.buildActivity(LaunchPrivacyWebActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.web_page);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://page.example/driver-activity-biz/baichuan-policy-agreement/"));
        // the page's title shows in the bar
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "隐私政策");
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.titleTv)).getText().toString());
        web.findViewById(R.id.backIv).performClick();
        assertTrue(web.isFinishing());
    }

    /** At the largest font size the agreement's text took the window and pushed 同意 and 不同意 past its end. */
    @Test
    @org.robolectric.annotation.Config(fontScale = 2.0f)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text wraps as on a phone
    public void atTheLargestFontSizeItsButtonsStayWithinReach() {
        try {
            com.garmetro.garvilix.AppBackend.open(LauncherActivity.class, null);
            PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
            assertTrue(com.garmetro.garvilix.AppBackend.scrolledOntoScreen(dialog.findViewById(R.id.submitTv)));
            assertTrue(com.garmetro.garvilix.AppBackend.scrolledOntoScreen(dialog.findViewById(R.id.cancelTv)));
        } finally {
            com.garmetro.garvilix.AppBackend.closeScreens();
        }
    }
}

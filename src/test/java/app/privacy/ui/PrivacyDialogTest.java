package app.privacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvilix.privacy.common.R;
import com.garvilix.privacy.common.launch.LaunchPrivacyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The first start's privacy dialog: its link to the agreement's page (agreeing and refusing:
 * StartJobTest, through the launcher).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    private final List<String> answers = new ArrayList<>();

    private PrivacyDialog show(Activity activity) {
        PrivacyDialog dialog = new PrivacyDialog(activity, "Title", "Content", "Link", "Refuse", "Agree",
                "https://page.example/policy");
        dialog.setSubmitAction(() -> { answers.add("agree"); return Unit.INSTANCE; });
        dialog.setCancelAction(() -> { answers.add("refuse"); return Unit.INSTANCE; });
        dialog.show();
        return dialog;
    }

    @Test
    public void linkOpensTheAgreementPageWhichLoadsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialog dialog = show(activity);

        dialog.findViewById(R.id.linkTv).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(answers.isEmpty());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchPrivacyWebActivity.class.getName(), page.getComponent().getClassName());

        LaunchPrivacyWebActivity web = Robolectric.buildActivity(LaunchPrivacyWebActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.web_page);
        assertEquals("https://page.example/policy", shadowOf(webView).getLastLoadedUrl());
        // the page's title shows in the bar
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "隐私政策");
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.titleTv)).getText().toString());
        web.findViewById(R.id.backIv).performClick();
        assertTrue(web.isFinishing());
    }
}

package com.didi.payment.creditcard.global.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.didi.payment.creditcard.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.common.config.toggle.Toggle;
import lib.common.config.toggle.ToggleManager;
import sdk.shared.payment.base.security.ScreenSecurityHelper;

/** The card pages' base: the loading spinner below the title bar, toasts by length, no capture
 * where the config forbids it. */
@RunWith(RobolectricTestRunner.class)
public class GlobalBaseActivityTest {

    /** A card page with just its title bar, as the card pages lay out. */
    public static class CardPage extends GlobalBaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            View titleBar = new View(this);
            titleBar.setId(R.id.layout_title_bar);
            root.addView(titleBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
            setContentView(root);
        }
    }

    @After
    public void resetToggle() {
        ToggleManager.setToggle(ScreenSecurityHelper.TOGGLE, new Toggle(true, null));
    }

    private static int overlays(CardPage page) {
        return ((ViewGroup) page.findViewById(android.R.id.content)).getChildCount() - 1;
    }

    @Test
    public void loadingShowsBelowTheTitleBarWithItsBackgroundAndHides() {
        CardPage page = Robolectric.buildActivity(CardPage.class).setup().get();
        page.showLoadingWithParams("");
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals(1, overlays(page));
        View overlay = content.getChildAt(1);
        assertEquals(GlobalBaseActivity.TITLE_BAR_COLOR, ((ColorDrawable) overlay.getBackground()).getColor());

        page.hideLoading();
        assertEquals(0, overlays(page));

        page.showToast("short");
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        page.showToast("a message that is longer than thirty characters");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void captureIsBlockedOnlyWhereTheConfigForbidsIt() {
        CardPage allowed = Robolectric.buildActivity(CardPage.class).setup().get();
        assertEquals(0, allowed.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        ToggleManager.setToggle(ScreenSecurityHelper.TOGGLE, new Toggle(false, null));
        CardPage secure = Robolectric.buildActivity(CardPage.class).setup().get();
        assertTrue((secure.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}

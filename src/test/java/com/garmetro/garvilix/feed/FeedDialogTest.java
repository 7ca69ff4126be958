package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.view.dialog.FreeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's free dialog (the sign-in screens' dialogs, LoginDialogs), built as the email page's
 * promo builds it (InfoActionFragment.showPromo): shown, answered by its button, which leaves
 * closing to its listener. The common dialog's buttons are taken through the home's switch
 * prompt (FeedHomeTest) and the expenditure list's delete (ExpenditureFlowTest).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDialogTest {

    @Test
    public void freeDialogShowsItsTextsAndAButtonThatAnswersAndStaysOpen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger clicks = new AtomicInteger();
        FreeDialog dialog = new FreeDialog.FreeDialogBuilder(activity)
                .setTitle("实名认证")
                .setMessage("请完成实名认证")
                .addButton("我知道了", (d, v) -> clicks.incrementAndGet())
                .build();
        dialog.show(activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        View content = shown.getWindow().getDecorView();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        content.findViewsWithText(found, "请完成实名认证", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.clear();
        content.findViewsWithText(found, "我知道了", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, clicks.get());
        assertTrue(dialog.isAdded());
    }
}

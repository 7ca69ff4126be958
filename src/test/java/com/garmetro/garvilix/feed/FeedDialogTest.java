package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didichuxing.cube.widget.dialog.CommonDialogFragment;
import com.garmetro.garvilix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

/** The common dialog: built, shown over a screen, answered by its buttons. */
@RunWith(RobolectricTestRunner.class)
public class FeedDialogTest {

    @Test
    public void commonDialogShowsItsTextsAndThePositiveButtonAnswersAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger positive = new AtomicInteger();
        CommonDialogFragment fragment = CommonDialogFragment.builder()
                .setTitle("定位失败")
                .setMessage("请打开定位")
                .setPositiveText("去设置")
                .setPositiveListener(v -> positive.incrementAndGet())
                .build();
        fragment.show(activity.getSupportFragmentManager(), "common");
        ShadowLooper.idleMainLooper();

        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("定位失败", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("请打开定位", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // no negative text: that button is hidden; no icon: the icon is hidden
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_negative).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_icon).getVisibility());

        Button ok = dialog.findViewById(R.id.btn_positive);
        assertEquals("去设置", ok.getText().toString());
        ok.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, positive.get());
        assertFalse(fragment.isAdded());
    }

    @Test
    public void commonDialogWithoutTitleOrMessageKeepsTheirSpaces() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonDialogFragment fragment = CommonDialogFragment.builder().setNegativeText("取消").build();
        fragment.show(activity.getSupportFragmentManager(), "common");
        ShadowLooper.idleMainLooper();

        Dialog dialog = fragment.getDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.space_title_substitute).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.space_content_substitute).getVisibility());
        // a button without a listener only closes the dialog
        dialog.findViewById(R.id.btn_negative).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.isAdded());
    }

    @Test
    public void freeDialogShowsItsTextsAndAButtonThatAnswersThenDismisses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger clicks = new AtomicInteger();
        FreeDialog dialog = new FreeDialog.FreeDialogBuilder(activity)
                .setTitle("实名认证")
                .setMessage("请完成实名认证")
                .addButtonWithDismiss("我知道了", true, (d, v) -> clicks.incrementAndGet())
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
        assertFalse(dialog.isAdded());
    }
}

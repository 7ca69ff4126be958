package com.didi.sdk.fastframe.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.didiam.foundation.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screen's loading dialog: shown with the loading text, gone again when the screen is done. */
@RunWith(RobolectricTestRunner.class)
public class ProgressDialogFragmentTest {

    public static class Screen extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void loadingShowsTheDialogAndDoneDismissesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Screen screen = new Screen();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();

        screen.setLoading(true);
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialogFragment dialog = screen.progressDialog;
        assertTrue(dialog.isAdded());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("加载中…", dialog.contentView.getText().toString());

        screen.destroyView();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertFalse(screen.progressShowing);
    }
}

package com.didi.payment.hummer.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.hummer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pay pages' loading dialog: its message, pass-through touches, shown once. */
@RunWith(RobolectricTestRunner.class)
public class ProgressDialogFragmentTest {

    @Test
    public void showsItsMessageLetsTouchesThroughAndIsShownOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.setMessage("支付中", false);
        dialog.setPassThrough(true);
        dialog.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isAdded());
        assertEquals(dialog, activity.getSupportFragmentManager().findFragmentByTag("__didi_ProgressDialogFragment"));
        assertEquals("支付中", ((TextView) dialog.getView().findViewById(R.id.tv_msg)).getText().toString());
        assertFalse(dialog.isCancelable());
        int flags = dialog.getDialog().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
        assertEquals(0, dialog.show(activity.getSupportFragmentManager().beginTransaction(), "again"));

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}

package com.didi.didipay.qrcode.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.didipay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shared.common.pay.qrcode.view.dialog.DialogListener;

/** The wallet's alert dialog: built, shown on the main thread, each button closes it and reports. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogFragmentTest {

    private final List<String> clicks = new ArrayList<>();

    private final DialogListener listener = new DialogListener() {
        @Override
        public void onLeftClick() {
            clicks.add("left");
        }

        @Override
        public void onRightClick() {
            clicks.add("right");
        }
    };

    private FragmentManager show(AlertDialogFragment dialog) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        dialog.show(manager, null);
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void twoButtonDialogShowsItsTextsAndTheRightButtonClosesAndReports() {
        AlertDialogFragment dialog = new AlertDialogFragment.Builder().setMessage("余额不足")
                .setLeftText("取消").setRightText("更换").setListener(listener).build();
        FragmentManager manager = show(dialog);

        assertSame(dialog, manager.findFragmentByTag("__didi_AlertDialogFragment"));
        View root = dialog.getView();
        assertEquals("余额不足", ((TextView) root.findViewById(R.id.didipay_dialog_qrpay_msg)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.didipay_dialog_qrpay_left).getVisibility());
        assertFalse(dialog.isCancelable());

        root.findViewById(R.id.didipay_dialog_qrpay_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("right"), clicks);
        assertNull(manager.findFragmentByTag("__didi_AlertDialogFragment"));
    }

    @Test
    public void leftHiddenHidesItsDividerAndLeftButtonReportsLeft() {
        AlertDialogFragment hidden = new AlertDialogFragment.Builder().setLeftHidden(true)
                .setRightText("知道了").build();
        show(hidden);
        assertEquals(View.GONE, hidden.getView().findViewById(R.id.didipay_dialog_qrpay_left).getVisibility());
        assertEquals(View.GONE, hidden.getView().findViewById(R.id.didipay_dialog_qrpay_line).getVisibility());

        AlertDialogFragment both = new AlertDialogFragment.Builder().setLeftText("取消").setListener(listener).build();
        show(both);
        both.getView().findViewById(R.id.didipay_dialog_qrpay_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("left"), clicks);
        assertFalse(both.isAdded());
    }
}

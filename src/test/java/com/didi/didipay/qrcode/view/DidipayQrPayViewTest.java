package com.didi.didipay.qrcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.didipay.R;
import com.didi.didipay.qrcode.model.QrCardInfo;
import com.didi.didipay.qrcode.model.QrCodeInfo;
import com.didi.didipay.qrcode.view.dialog.AlertDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shared.common.pay.qrcode.presenter.PayCallBack;

/** The payment code page's view: loading, the code and default card shown, the bar opens full
 * screen, taps reach the page's callback, a single-button dialog. */
@RunWith(RobolectricTestRunner.class)
public class DidipayQrPayViewTest {

    private static QrCardInfo card(String bank, String tail, boolean isDefault) {
        QrCardInfo card = new QrCardInfo();
        card.bank_name = bank;
        card.tail_number = tail;
        card.is_default = isDefault;
        return card;
    }

    @Test
    public void showsTheCodeWithTheDefaultCardAndTheBarOpensFullScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DidipayQrPayView view = new DidipayQrPayView(activity);
        activity.setContentView(view);
        List<String> taps = new ArrayList<>();
        view.setPayCallBack(new PayCallBack() {
            @Override
            public void onBackClick() {
                taps.add("back");
            }

            @Override
            public void onBankCardClick() {
                taps.add("card");
            }

            @Override
            public void onTradeClick() {
                taps.add("trade");
            }
        });

        view.showLoading();
        assertEquals(View.VISIBLE, view.findViewById(R.id.didipay_qr_code_loading).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.didipay_qr_code_content).getVisibility());
        assertFalse(view.findViewById(R.id.didipay_qrcode_trade).isClickable());

        QrCodeInfo info = new QrCodeInfo();
        info.qr_code = "2881234567890";
        info.bank_card_list = Arrays.asList(card("工商银行", "0001", false), card("招商银行", "1234", true));
        view.showQrCodeInfo(info);
        view.showContent();
        assertEquals(View.VISIBLE, view.findViewById(R.id.didipay_qr_code_content).getVisibility());
        assertEquals("招商银行(1234)",
                ((TextView) view.findViewById(R.id.didipay_qrcode_bankcard_name)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) view.findViewById(R.id.didipay_qrcode_qr)).getDrawable()).getBitmap());

        view.findViewById(R.id.didipay_qrcode_back).performClick();
        view.findViewById(R.id.didipay_qrcode_bankcard).performClick();
        view.findViewById(R.id.didipay_qrcode_trade).performClick();
        assertEquals(Arrays.asList("back", "card", "trade"), taps);

        view.findViewById(R.id.didipay_qrcode_bar).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DidipayFullBarActivity.class.getName(), started.getComponent().getClassName());
        DidipayFullBarActivity fullBar = Robolectric.buildActivity(DidipayFullBarActivity.class, started).setup().get();
        assertEquals("2881  2345  6789  0",
                ((TextView) fullBar.findViewById(R.id.didipay_full_bar_code_text)).getText().toString());
    }

    @Test
    public void withoutCodeInfoTheBarOpensNothingAndASingleDialogHasOnlyItsButton() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DidipayQrPayView view = new DidipayQrPayView(activity);
        activity.setContentView(view);
        view.findViewById(R.id.didipay_qrcode_bar).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        List<String> clicks = new ArrayList<>();
        view.showSingleDialog("付款码已失效", "刷新", () -> clicks.add("ok"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment dialog = (AlertDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DidipayQrPayView");
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.didipay_dialog_qrpay_left).getVisibility());
        dialog.getView().findViewById(R.id.didipay_dialog_qrpay_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ok"), clicks);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}

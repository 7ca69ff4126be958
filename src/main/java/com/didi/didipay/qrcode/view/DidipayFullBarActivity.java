/*
 * Shows a payment code as a large barcode on a full screen; the screen opens with a serialized
 * code object under the "extraCodeInfo" key. If that extra is missing, onCreate closes the screen
 * at once. Otherwise it inflates the layout, sends taps on the root to a shared click listener,
 * raises the brightness and draws the barcode with its digits grouped below. The screen is kept on
 * only between onResume and onPause.
 */
package com.didi.didipay.qrcode.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.didipay.R;
import com.didi.sdk.util.SystemUtil;
import com.didi.didipay.qrcode.model.QrCodeInfo;

import shared.common.barcode.QrCodeUtil;
import shared.common.pay.qrcode.util.ScreenUtil;
import shared.common.pay.qrcode.view.FullBarClickListener;

public class DidipayFullBarActivity extends FragmentActivity {

    public LinearLayout codeRoot;
    public ImageView codeImage;
    public TextView codeText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtil.init(this);

        QrCodeInfo qrCodeInfo = (QrCodeInfo) (getIntent().getSerializableExtra("extraCodeInfo"));
        if (qrCodeInfo == null) {
            // Returning right after finish means no layout is inflated and showCodeInfo never
            // receives a null code object.
            finish();
            return;
        }

        setContentView(R.layout.didipay_activity_full_bar);

        codeRoot = findViewById(R.id.didipay_full_bar_code_root);
        codeRoot.setOnClickListener(new FullBarClickListener(this));

        codeImage = findViewById(R.id.didipay_full_bar_code_image);
        codeText = findViewById(R.id.didipay_full_bar_code_text);
        showCodeInfo(qrCodeInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // window常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 取消window常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void showCodeInfo(QrCodeInfo qrCodeInfo) {
        // 设置屏幕亮度
        ScreenUtil.setBrightness(this);
        codeText.setText(formatCode(qrCodeInfo.qr_code));
        // The barcode bitmap is sized from dimension resources, 500dp wide by 150dp tall, with
        // each size truncated to whole pixels.
        codeImage.setImageBitmap(QrCodeUtil.createBarCode(qrCodeInfo.qr_code,
                (int)getResources().getDimension(R.dimen.ddpay_500dp),
                (int)getResources().getDimension(R.dimen.ddpay_150dp)));
    }

    /**
     * 4位间加空格
     */
    private String formatCode(String s) {
        // Returns null for empty input, which leaves the text view blank.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        char[] chars = s.toCharArray();
        StringBuilder resultSb = new StringBuilder();
        for (int i=0; i<chars.length; i++) {
            resultSb.append(chars[i]);
            // Two spaces follow every fourth character, including the last one when the length is
            // a multiple of four. For example, "12345678" becomes "1234  5678  " and "123456"
            // becomes "1234  56".
            if (((i+1) % 4) == 0) {
                resultSb.append("  ");
            }
        }
        return resultSb.toString();
    }
}

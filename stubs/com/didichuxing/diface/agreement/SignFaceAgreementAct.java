// Stand-in for the face SDK's face agreement screen (outside code), opened from the liveness
// screens' agreement link: the agreement's text, an "我已阅读并同意" mark that the app's
// ToggleClickListener flips, and the app's AcceptClickListener / RejectClickListener, which post the
// answer on the face event bus and close the screen. Accepting needs the mark.
package com.didichuxing.diface.agreement;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.diface.act.DFBaseAct;

import cysaro.agreement.AcceptClickListener;
import cysaro.agreement.RejectClickListener;
import cysaro.agreement.ToggleClickListener;

public class SignFaceAgreementAct extends DFBaseAct {
    private CheckBox agreed;
    private Button accept;

    /** The liveness screens pass true (the agreement opened over a running check): the same screen. */
    public static void start(Context context, boolean inCheck) {
        context.startActivity(new Intent(context, SignFaceAgreementAct.class));
    }

    /** start under the name the colourful plan's agreement link calls. */
    public static void a(Context context, boolean inCheck) {
        start(context, inCheck);
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("人脸识别协议：您的人脸照片仅用于核验您的身份。");
        box.addView(text);
        agreed = new CheckBox(this);
        agreed.setText("我已阅读并同意");
        agreed.setClickable(false);
        box.addView(agreed);
        Button toggle = new Button(this);
        toggle.setText("同意人脸识别协议");
        toggle.setOnClickListener(new ToggleClickListener(this));
        box.addView(toggle);
        accept = new Button(this);
        accept.setText("同意");
        accept.setOnClickListener(new AcceptClickListener(this));
        box.addView(accept);
        Button reject = new Button(this);
        reject.setText("拒绝");
        reject.setOnClickListener(new RejectClickListener(this));
        box.addView(reject);
        updateAgreement(this, false);
        setContent(box);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /** The mark after a tap: set when unset, unset when set. */
    public static boolean nextAgreementState(SignFaceAgreementAct act) {
        return !act.agreed.isChecked();
    }

    public static void updateAgreement(SignFaceAgreementAct act, boolean agreed) {
        act.agreed.setChecked(agreed);
        act.accept.setEnabled(agreed);
    }
}

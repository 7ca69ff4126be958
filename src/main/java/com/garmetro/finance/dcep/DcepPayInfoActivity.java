/*
 * Runs the payment sheet as a bottom-anchored activity that hosts a pay-info fragment under the
 * "pay_info" tag and acts as the PayMethodListener for its fragments. On error it stacks a
 * pay-method fragment over the info fragment. A chosen method goes to the info fragment's
 * presenter, and a confirmed choice pops the stack again. When security data arrives it opens a
 * verification dialog, and the back key unwinds the fragment stack before closing the sheet.
 */
package com.garmetro.finance.dcep;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.garmetro.finance.dcep.fragment.DcepBaseFragment;
import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.fragment.DcepPayMethodFragment;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;

import app.valdavel.listener.PayMethodListener;
import dcep.verify.ui.PayVerifyDialog;
import lib.core.ui.statusbar.StatusBarUtil;
import dcep.pay.cashier.DcepPayClient;

import java.util.List;

public class DcepPayInfoActivity extends AppCompatActivity implements PayMethodListener {

    public static final String payInfoTag = "pay_info";
    public static final String payMethodTag = "pay_method";
    public static final String verifyCodeTag = "verify_code";
    /**
     * Assigned in onCreate only once params are present; the listener callbacks and onKeyDown use
     * it without a null check.
     */
    public FragmentManager fragmentManager;
    public String channelId;
    public List<DcepOrderInfo.PayMethod> payMethods;

    @Override
    public void dismissDialog() {
        // Found by tag rather than a held reference, so a fragment restored after recreation is
        // still reached; it is polled only while attached.
        DcepPayInfoFragment      payInfoFragment = (DcepPayInfoFragment) fragmentManager.findFragmentByTag(payInfoTag);
        if (payInfoFragment != null && payInfoFragment.isAdded() && !payInfoFragment.isDetached()) {
            payInfoFragment.getPresenter().poll();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Added over R.id.container, not replacing, so the info fragment stays underneath; the
        // back-stack entry lets the back key or onSelectionConfirmed remove it, and the commit
        // still runs after state has been saved.
        DcepBaseFragment payMethodFragment = DcepPayMethodFragment.newInstance(errorMessage);
        payMethodFragment.setListener(this);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.dcep_slide_right_in, R.anim.dcep_slide_left_out,
                        R.anim.dcep_slide_left_in, R.anim.dcep_slide_right_out)
                .add(R.id.container, payMethodFragment, payMethodTag)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public String getWalletId() {
        return channelId;
    }

    @Override
    public void onMethodSelected(DcepOrderInfo.PayMethod payMethod) {
        DcepPayInfoFragment      fragment = (DcepPayInfoFragment) fragmentManager.findFragmentByTag(payInfoTag);
        if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
            if (fragment.getPresenter() != null) {
                fragment.getPresenter().showPayMethod(payMethod);
            }
        }
    }

    @Override
    public void onSecurityInfoReady(DcepPrepayResponse.SecurityInfo securityInfo, String walletToken, String payerBankCode, String bankCode) {
        PayVerifyDialog instance = new PayVerifyDialog(this);

        instance.setPayCallback(this);
        instance.setOrderInfo(walletToken, payerBankCode, bankCode, securityInfo);

        instance.show();
    }

    @Override
    public void onSelectionConfirmed() {
        // onError is the one place in this class that pushes a back-stack entry, so this removes
        // the method fragment it added.
        fragmentManager.popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.dcep_anim_bottom_in, 0);

        //6.0 以上设置状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarMode(this, true);
        }

        // Only API 26 exactly leaves orientation unspecified; every other level locks the sheet to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.dcep_activity_pay_info);
        // Uses the same key DcepTask.pay writes; with no params the activity finishes before the
        // window, client or fragments are set up.
        DcepPayParams data = (DcepPayParams) getIntent().getSerializableExtra(DcepPayParams.DCEP_PARAMS);
        if (isMissing(data)) {
            finish();
            return;
        }

        this.channelId = data.getChannelId();

        // Full width, height wrapping the content and bottom gravity make the window sit as a
        // bottom sheet that outside touches do not close.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(false);
        DcepPayClient.getInstance().init(this, data);
        fragmentManager = getSupportFragmentManager();

        // After recreation the tagged fragment is already restored, so a new one is made only on
        // first launch; the listener is set in both cases because a restored fragment does not
        // keep that field.
        DcepBaseFragment payInfoFragment = (DcepBaseFragment) fragmentManager.findFragmentByTag(payInfoTag);
        if (payInfoFragment == null) {
            payInfoFragment = DcepPayInfoFragment.newInstance();
            fragmentManager.beginTransaction()
                    .add(R.id.container, payInfoFragment, payInfoTag)
                    .commitAllowingStateLoss();
        }
        payInfoFragment.setListener(this);
    }

    private boolean isMissing(DcepPayParams mDcepParams) {
        return mDcepParams == null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Any stacked entry is popped first; only an empty stack closes the sheet with the
            // downward slide. Returning true consumes the key either way.
            if (fragmentManager.getBackStackEntryCount() >= 1) {
                fragmentManager.popBackStack();
            } else {
                finish();
                overridePendingTransition(0, R.anim.dcep_anim_bottom_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

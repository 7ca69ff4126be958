/*
 * Runs the QR scanner screen on top of BaseQrCodeScanActivity and decides what to do with each
 * decoded text. The base class delivers results through onCallback. handleScanResult drops repeats
 * and returns text straight to a hybrid caller. For web links it checks a toggle-driven blacklist,
 * tries ThanosBridge routing, and otherwise asks the server through QrCodeApi with a
 * QrCodeScanCallback. Results leave through finishWithResult, which posts the container on
 * EventBus, and requireLogin holds a result in pendingResult until a login message arrives.
 * EventBus registration happens in onCreate before the base setup and is undone in onDestroy.
 */
package com.garmetro.xiaojuche.qrcode.scan;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.didi.commoninterfacelib.permission.IntentPermissionManager;
import com.didi.drouter.annotation.Router;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.thanos.weex.ThanosBridge;
import com.didi.zxing.R;
import com.didi.zxing.scan.BaseQrCodeScanActivity;
import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;

import app.gateway.params.AmConfig;
import xiaojuche.qrcode.scan.ui.QrCodeApi;
import xiaojuche.qrcode.scan.ui.QrCodeScanCallback;
import xiaojuche.qrcode.scan.ui.ScanActionListener;
import xiaojuche.qrcode.scan.ui.ScanCloseListener;
import xiaojuche.qrcode.scan.ui.ScanExitDialogListener;
import xiaojuche.qrcode.scan.ui.ScanPermissionDialog;
import xiaojuche.qrcode.scan.ui.ScanRescanDialogListener;
import login.api.LoginManager;
import app.logging.Logger;
import app.logging.LoggerFactory;
import app.util5.StringUtils;
import app.scan.overlay.ScanResult2;
import lib.common.config.toggle.Toggle;
import lib.common.config.toggle.ToggleManager;
import app.callback.ComponentRegistry;
import app.permission2.PermissionHelper;
import app.permission3.SimpleTipDialog;
import app.util4.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router(path = "/qrscanner/entrance")
public class QrCodeScanActivity extends BaseQrCodeScanActivity {
    public Logger logger = LoggerFactory.getLogger("QrCodeScanActivity");

    /**
     * Read from the launching intent in onCreate. It is null when the caller sent none, and then
     * finishWithResult creates one with __ID_NOT_SPECIFIED.
     */
    public EventMsgQRCodeScanResultContainer resultContainer;
    public String pendingResult; // 待登录后执行的跳转
    /**
     * Holds the text being handled so that a second delivery of the same text is ignored. It
     * starts empty and is cleared after most results and in onDestroy.
     */
    public String lastScannedUrl = "";

    public AlertDialogFragment failDialog = null;  // 扫码失败弹窗

    public RelativeLayout scannerCloseView;
    public ImageView flashLightView;

    public SimpleTipDialog permissionDialog = null;

    private boolean isBlacklisted(String url) {
        Toggle toggle = ToggleManager.getToggle("home_scan_blacklist", false);
        String blackList = "";
        if (toggle != null) {
            blackList = (String) toggle.getConfig().getParam("blacklist", (Object) "");
        }
        if (TextUtils.isEmpty(blackList)) {
            return false;
        }
        String[] items = blackList.split(",");
        // split never returns null. A list made only of commas yields zero items and so blocks
        // nothing.
        if (items == null || items.length <= 0) {
            return false;
        }
        for (String item : items) {
            if (url.contains(item)) {
                return true;
            }
        }
        return false;
    }

    private void resolveUrl(final String scanResult){
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", scanResult);
        // The API instance comes from ComponentRegistry, keyed by interface and AmConfig.amHost.
        // The raw scanned text goes in the url parameter along with the common params.
        QrCodeApi api = ComponentRegistry.getOrCreate(QrCodeApi.class, AmConfig.amHost);
        api.requestQrCodeUrl(AmConfig.addCommonParams(params), new QrCodeScanCallback(this, scanResult));
    }

    @Override
    public int getCustomViewLayoutId(){
        return com.garmetro.xiaojuche.qrcode.R.layout.a_qr_code_scan_custom_layout;
    }

    @Override
    public void onViewsReady() {
        scannerCloseView = findViewById(com.garmetro.xiaojuche.qrcode.R.id.qr_code_iv_scanner_close);
        flashLightView = findViewById(com.garmetro.xiaojuche.qrcode.R.id.qr_code_iv_flash_light);
        // Both click listeners hold this activity.
        scannerCloseView.setOnClickListener(new ScanCloseListener(this));
        flashLightView.setOnClickListener(new ScanActionListener(this));
    }

    @Override
    public boolean shouldUseLightSensor() {
        return super.shouldUseLightSensor();
    }

    @Override
    public void onCallback(ScanResult2 scanResult) {
        handleScanResult(scanResult);
    }

    @Override
    public void onResult(boolean b) {
        // true selects the flashlight-on icon and false the off icon.
        if (b) {
            flashLightView.setImageResource(com.garmetro.xiaojuche.qrcode.R.drawable.scan_icon_flashlight_on_def);
        } else {
            flashLightView.setImageResource(com.garmetro.xiaojuche.qrcode.R.drawable.scan_icon_flashlight_off_def);
        }
    }

    public void dismissScanFailDialog() {
        // Dismissing with state loss allowed lets this run after the state is saved. Clearing the
        // field lets showScanFailDialog build a fresh dialog.
        if (failDialog != null && failDialog.isAdded()) {
            failDialog.dismissAllowingStateLoss();
            failDialog = null;
        }
    }

    public void showScanFailDialog() {
        // An attached dialog is kept, so repeated failures show only one. The dialog cannot be
        // cancelled, so the user has to press one of its two buttons.
        if (failDialog != null && failDialog.isAdded()) {
            return;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getApplicationContext());
        builder.setIcon(AlertController.IconType.INFO);
        builder.setCancelable(false);
        builder.setTitle(StringUtils.getString(getApplicationContext(), R.string.qr_code_scanner_fail_dialog_title));
        String confirmText = StringUtils.getString(getApplicationContext(), R.string.qr_code_scanner_fail_dialog_confirm_txt);
        String cancelText = StringUtils.getString(getApplicationContext(), R.string.qr_code_scanner_fail_dialog_cancel_txt);
        builder.applyDefaultStyle();
        builder.setPositiveButton(confirmText, new ScanRescanDialogListener(this));
        builder.setNegativeButton(cancelText, new ScanExitDialogListener(this));
        failDialog = builder.create();
        failDialog.show(getSupportFragmentManager(), "showScanFailDialog");
    }

    private void handleScanResult(ScanResult2 scanResult) {
        String text = scanResult.getText();
        // An empty text, or one equal to lastScannedUrl, is dropped.
        if (TextUtils.isEmpty(text) || text.equals(lastScannedUrl)) {
            return;
        }
        lastScannedUrl = text;
        // hybrid 启动的扫码直接返回结果
        if (resultContainer != null && resultContainer.theReqId == EventMsgQRCodeScanResultContainer.ID_HYBRID) {
            // A hybrid request gets the raw text back whatever its scheme. This return skips the
            // reset at the end, so the same text stays blocked if it is delivered again.
            finishWithResult(text);
            return;
        }
        // http[s]:
        if (text.startsWith("http://") || text.startsWith("https://")) {
            // A blacklisted URL is rejected. Otherwise a URL that routes to a Thanos page closes
            // the scanner; any other URL is sent to the server to resolve.
            if (isBlacklisted(text)) {
                ToastUtils.showShortToast("非法url。");
                finish();
            } else if (ThanosBridge.routeToThanosPageWithUrl(this, text, null)) {
                finish();
            } else {
                resolveUrl(text);
            }
        } else if (text.startsWith("xjcf://")) {
            finishWithResult(text);
        } else {
            ToastUtils.showShortToast("非法url。");
            finish();
        }
        // Cleared so that a later scan of the same code is handled again.
        lastScannedUrl = null;
    }

    public void finishWithResult(String result) {
        // Example: a launch without extras posts a new container with theReqId -1 and the scanned
        // text. Subscribers tell callers apart by theReqId.
        if (resultContainer == null) {
            resultContainer = new EventMsgQRCodeScanResultContainer();
            resultContainer.theReqId = EventMsgQRCodeScanResultContainer.__ID_NOT_SPECIFIED;
        }

        resultContainer.theResult = result;
        // Posted on the default bus, where any subscriber to this type receives it.
        EventBus.getDefault().post(resultContainer);
        finish();
    }

    public void requireLogin(String result) {
        // The result is stored so that onLoginLogoutMessage can finish with it once the login
        // outcome arrives.
        LoginManager.getInstance().login(this);
        this.pendingResult = result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Registration comes before super.onCreate so login messages are received from the start.
        // Failures such as a repeated registration are ignored.
        try { EventBus.getDefault().register(this); } catch (Exception e) { /* ignore */ }
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extra under this key is cast to the container type. A launch without it leaves
            // resultContainer null.
            resultContainer = (EventMsgQRCodeScanResultContainer) getIntent().getExtras().getSerializable(EventMsgQRCodeScanResultContainer.KEY_CONTAINER_PARAMS);
        }
        super.onCreate(bundle);
        IntentPermissionManager.getInstance().setPermissionDialogInterface(new ScanPermissionDialog(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lastScannedUrl = null;
        try { EventBus.getDefault().unregister(this); } catch (Exception e) { /* ignore */ }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginLogoutMessage(EventMsgLoginLogout message) {
        // Delivered on the main thread. A logout closes the screen with a toast. A login finishes
        // with pendingResult, which is null if no requireLogin call stored one.
        if (!message.login) {
            finish();
            ToastUtils.showToastText("请登录后重试!");
        } else {
            finishWithResult(pendingResult);
            pendingResult = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The tip dialog from onStart is closed once the permission prompt reports back, before
        // the base class handles the result.
        Dialog tipDialog = permissionDialog;
        if (tipDialog != null && tipDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        // Without camera permission, a new tip dialog is shown on every start, before
        // super.onStart. It is kept in permissionDialog so onRequestPermissionsResult can close
        // it.
        boolean isCameraPermissionLegal = PermissionHelper.Companion.isPermissionGranted(this, "android.permission.CAMERA");
        if (!isCameraPermissionLegal) {
            permissionDialog = new SimpleTipDialog(this, "示例应用将要使用您的相机用于二维码扫描");
            permissionDialog.show();
        }
        super.onStart();
    }
}

package xiaojuche.qrcode.scan.ui;

import android.text.TextUtils;

import com.garmetro.xiaojuche.qrcode.scan.QrCodeResult;
import com.garmetro.xiaojuche.qrcode.scan.QrCodeScanActivity;

import java.io.IOException;

import app.net.rpc.RpcService;
import app.util4.ToastUtils;

/**
 * The server's answer on a scanned URL: an allowed URL goes back to the caller (after sign-in
 * when the server asks for it); a refused one shows the server's toast and the scan-failed dialog,
 * as does a failed request. Runs on a worker thread, so the screen is reached on the UI thread.
 */
public class QrCodeScanCallback implements RpcService.RpcCallback<QrCodeResult> {
    public final QrCodeScanActivity activity;
    public final String scanResult;

    public QrCodeScanCallback(QrCodeScanActivity activity, String scanResult) {
        this.activity = activity;
        this.scanResult = scanResult;
    }

    @Override
    public void onSuccess(QrCodeResult rpcResult) {
        activity.runOnUiThread(() -> handle(rpcResult == null ? null : rpcResult.result));
    }

    @Override
    public void onFailure(IOException e) {
        activity.runOnUiThread(activity::showScanFailDialog);
    }

    private void handle(QrCodeResult.Result result) {
        if (result == null || !result.allow) {
            if (result != null && !TextUtils.isEmpty(result.toast)) {
                ToastUtils.showToastText(result.toast);
            }
            activity.showScanFailDialog();
            return;
        }
        String url = TextUtils.isEmpty(result.appendUrl) ? scanResult : result.appendUrl;
        if (result.needLogin) {
            activity.requireLogin(url);
        } else {
            activity.finishWithResult(url);
        }
    }
}

/*
 * Builds the two OCR dialogs. showConfirmDialog shows a non-cancellable info alert whose negative
 * button only dismisses and whose positive button dismisses and calls onConfirm.
 * showOcrResultDialog turns the action list of an OCRVerifyInfo into option labels and matching
 * listeners, filling in a one-action default when none is given. createOcrAction maps each
 * action's method code to a confirm or cancel listener.
 */
package creditcard.ocr.dialog;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.model.bean.OCRVerifyInfo;
import com.didi.payment.creditcard.global.utils.GlobalOCRResultAlertDialog;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class OcrDialogs {

    public interface OcrDialogCallback {
        void onCancel();

        void onConfirm();
    }

    /**
     * 调用该方法可直接触发弹窗
     * @param activity 不能为空
     * @param listener 监听点击事件的回调，可为空
     */
    public static void showConfirmDialog(FragmentActivity activity, OcrDialogCallback listener) {
        new AlertDialogFragment.Builder(activity)
                .setIcon(AlertController.IconType.INFO)
                .setCancelable(false)
                .setCloseVisible(false)
                .setMessage(activity.getString(R.string.one_payment_creditcard_global_ocr_confirm_dialog_content))
                .setNegativeButton(activity.getString(R.string.one_payment_creditcard_global_ocr_confirm_dialog_negative_btn), new DismissClickListener())
                .setPositiveButton(activity.getString(R.string.one_payment_creditcard_global_ocr_confirm_dialog_positive_btn), new ConfirmClickListener(listener))
                .setPositiveButtonDefault()
                .create()
                .show(activity.getSupportFragmentManager(), "ocrDialog");
    }

    /**
     * 调用该方法可直接触发弹窗
     * @param activity 不能为空
     * @param listener 监听点击事件的回调，为空时不显示弹窗
     * @param verifyInfo 如果不为空，会解析详细结果并按照该结果显示对应的错误提示；如果为空，会按照通用错误提示
     */
    public static void showOcrResultDialog(FragmentActivity activity, OcrDialogCallback listener, OCRVerifyInfo verifyInfo) {
        // Both are required: the result listeners call the callback without a null check, and the
        // activity supplies strings and the fragment manager.
        if (activity == null || listener == null) {
            return;
        }
        // A null info, a null action list or an empty one all fall back to a generic error message
        // with one button. The fallback is a new object, so a caller's info with an empty list is
        // left unchanged.
        if (verifyInfo == null || verifyInfo.action == null || verifyInfo.action.size() <= 0) {
            verifyInfo = new OCRVerifyInfo();
            verifyInfo.errMsg = activity.getString(R.string.one_payment_creditcard_global_ocr_error_dialog_content);
            verifyInfo.action = new ArrayList<>();
            OCRVerifyInfo.ActionInfo actionInfo = new OCRVerifyInfo.ActionInfo();
            actionInfo.title = activity.getString(R.string.one_payment_creditcard_global_ocr_error_dialog_positive_btn);
            // Method 0 makes the fallback button a confirm action in createOcrAction.
            actionInfo.method = 0;
            verifyInfo.action.add(actionInfo);
        }

        GlobalOCRResultAlertDialog dialog = new GlobalOCRResultAlertDialog();
        List<String> options = new ArrayList<>();
        List<GlobalOCRResultAlertDialog.OptionListener> optionListeners = new ArrayList<>();
        // Options and listeners are filled in the same order, so option i is handled by listener
        // i.
        for (OCRVerifyInfo.ActionInfo actionInfo : verifyInfo.action) {
            options.add(actionInfo.title);
            optionListeners.add(createOcrAction(actionInfo.method, listener));
        }

        dialog.setOptions(options);
        dialog.setOptionListeners(optionListeners);
        dialog.setTitle(verifyInfo.errMsg);
        dialog.show(activity.getSupportFragmentManager(), "ocrResult");
    }

    public static GlobalOCRResultAlertDialog.OptionListener createOcrAction(int method, OcrDialogCallback callback) {
        // Method 0 confirms, while 1 and 2 both cancel. Any other value yields null, so that
        // option gets no listener.
        switch (method) {
            case 0:
                return new OcrResultConfirmListener(callback);
            case 1:
            case 2:
                return new OcrResultCancelListener(callback);
            default:
                return null;
        }
    }
}

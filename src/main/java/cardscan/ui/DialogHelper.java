/*
 * Builds the two scan dialogs from layouts: a camera permission error prompt, and a result
 * confirmation that shows the card image and the number. Each button gets a listener class that
 * first dismisses the dialog and then forwards the click to the caller's listener or
 * ScanResultCallback. Neither dialog can be cancelled or dismissed by an outside touch. The result
 * dialog also consumes Back through BackKeyListener, so only its two buttons can close it.
 */
package cardscan.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.didi.cardscan.R;
import com.didi.cardscan.view.CardNumberContainer;

import cardscan.model.ScanResult;

public class DialogHelper {

    /**
     * Gets either the confirmed number, which is read from the container at click time, or a close
     * notice.
     */
    public interface ScanResultCallback {

        void onCardNumber(String cardNumber);

        void onClose();
    }

    public static void showPermissionErrorDialog(Context context, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_camera_permission_error, null);

        View cancelButton = view.findViewById(R.id.dialog_permission_error_cancel);
        cancelButton.setOnClickListener(new PermissionErrorCancelListener(dialog, cancelListener));

        View confirmButton = view.findViewById(R.id.dialog_permission_error_confirm);
        confirmButton.setOnClickListener(new PermissionErrorConfirmListener(dialog, confirmListener));

        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showScanResultDialog(Context context, ScanResult result, ScanResultCallback callback) {
        // With no result or an empty number, no dialog is shown and no show event is tracked.
        if (result == null || TextUtils.isEmpty(result.cardNumber)) {
            return;
        }

        BankCardOmega.getInstance().trackShowModal();

        AlertDialog dialog = new AlertDialog.Builder(context).create();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_bank_scan_result, null);

        // Without an image, the image view keeps whatever the layout gives it.
        if (result.cardImage != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.dialog_scan_result_image);
            imageView.setImageBitmap(result.cardImage);
        }

        CardNumberContainer container = (CardNumberContainer) view.findViewById(R.id.dialog_scan_result_container);
        // The confirm listener reads the number back from this container, not from result.
        container.setCardNumber(result.cardNumber.trim());

        View confirmButton = view.findViewById(R.id.dialog_scan_result_confirm);
        confirmButton.setOnClickListener(new ScanResultConfirmListener(dialog, callback, container));

        View closeButton = view.findViewById(R.id.dialog_scan_result_close);
        closeButton.setOnClickListener(new ScanResultCloseListener(dialog, callback));

        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener());
        dialog.show();
    }
}

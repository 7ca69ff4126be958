/*
 * Click callback for the highlighted item of showBottomDialog. It dismisses the dialog first, then
 * passes the view to the wrapped listener when that listener is not null.
 */
package login.ui.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;

/**
 * 通用 自定义dialog中按钮的点击 处理
 */
public final class FreeDialogTopClick implements FreeDialogParam.ButtonClickListener {

    public final View.OnClickListener listener;

    public FreeDialogTopClick(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull FreeDialog freeDialog, @NonNull View v) {
        freeDialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}

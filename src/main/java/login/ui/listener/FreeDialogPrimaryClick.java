/*
 * Click callback for the highlighted item of showFreeDialog. It dismisses the dialog, then
 * forwards the click to the wrapped listener when one is set, so null is allowed.
 */
package login.ui.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;

/**
 * 通用 自定义dialog中底部第二个按钮的点击 处理
 */
public final class FreeDialogPrimaryClick implements FreeDialogParam.ButtonClickListener {

    public final View.OnClickListener listener;

    public FreeDialogPrimaryClick(View.OnClickListener listener) {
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

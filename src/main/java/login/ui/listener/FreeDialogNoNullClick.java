/*
 * Dialog item callback that dismisses the dialog and always calls the wrapped listener, used by
 * showSingleButtonDialog.
 */
package login.ui.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;

/**
 * 通用 自定义dialog中按钮的点击 处理
 */
public final class FreeDialogNoNullClick implements FreeDialogParam.ButtonClickListener {

    public final View.OnClickListener listener;

    public FreeDialogNoNullClick(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull FreeDialog freeDialog, @NonNull View v) {
        freeDialog.dismiss();
        // No null check here: a null listener throws NullPointerException after the dialog has
        // been dismissed.
        listener.onClick(v);
    }
}

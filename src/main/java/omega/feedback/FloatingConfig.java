/*
 * Immutable holder of the five texts the floating view asks for through
 * FloatingViewConfig.IConfig; each getter returns the constructor value unchanged.
 */
package omega.feedback;

import com.didichuxing.omega.sdk.uicomponents.floatingview.FloatingViewConfig;

public final class FloatingConfig implements FloatingViewConfig.IConfig {

    public final String closeItemText;

    public final String cancelItemText;

    public final String dialogContent;

    public final String dialogConfirm;

    public final String dialogCancel;

    /**
     * Argument order is close text, cancel text, dialog content, confirm, cancel; nothing is
     * checked, so null or empty values reach the floating view as given.
     */
    public FloatingConfig(String closeItemText, String cancelItemText, String dialogContent, String dialogConfirm, String dialogCancel) {
        this.closeItemText = closeItemText;
        this.cancelItemText = cancelItemText;
        this.dialogContent = dialogContent;
        this.dialogConfirm = dialogConfirm;
        this.dialogCancel = dialogCancel;
    }


    @Override
    public String getCancelItemText() {
        return cancelItemText;
    }

    @Override
    public String getCloseItemText() {
        return closeItemText;
    }

    @Override
    public String getDialogCancel() {
        return dialogCancel;
    }

    @Override
    public String getDialogConfirm() {
        return dialogConfirm;
    }

    @Override
    public String getDialogContent() {
        return dialogContent;
    }
}

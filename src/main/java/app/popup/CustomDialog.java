/*
 * Funnels both setContentView overloads into the View overload, so a subclass that overrides the
 * empty onContentViewSet hook sees every content view, inflated or passed in, before Dialog
 * installs it.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog that notifies {@link #onContentViewSet(View)} before its content view is set.
 */
public class CustomDialog extends Dialog {
    
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
    
    public String getDialogName() {
        return CustomDialog.class.getSimpleName();
    }
    
    @Override
    public void setContentView(int layoutResID) {
        // Delegating to the View overload instead of calling super keeps the hook in the path for
        // layout IDs too.
        View view = getLayoutInflater().inflate(layoutResID, null);
        setContentView(view);
    }
    
    @Override
    public void setContentView(View view) {
        onContentViewSet(view);
        super.setContentView(view);
    }
    
    public void onContentViewSet(View view) {
    }
}

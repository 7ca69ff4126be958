/*
 * Click listener for the identity-check failure dialog raised by CheckIdentityCallback. It holds
 * that callback as parent, and onClick takes no action.
 */
package account.security;

import android.view.View;

public class IdentityDialogClickListener implements View.OnClickListener {
    public final CheckIdentityCallback parent;

    public IdentityDialogClickListener(CheckIdentityCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
    }
}

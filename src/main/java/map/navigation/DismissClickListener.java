/*
 * Click handler that only dismisses the given dialog; NavigationDialogHelper attaches it to the
 * dismiss text.
 */
package map.navigation;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

	public final Dialog dialog;

	public DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}

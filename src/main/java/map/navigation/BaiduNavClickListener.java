/*
 * Click handler for a row built by NavigationDialogHelper: it passes the destination and the
 * clicked view's Context to BaiduMapLauncher.launchRoute, then dismisses the dialog.
 */
package map.navigation;

import android.app.Dialog;
import android.view.View;

public final class BaiduNavClickListener implements View.OnClickListener {

	public final Dialog dialog;
	public final double latitude;
	public final double longitude;

	public BaiduNavClickListener(double latitude, double longitude, Dialog dialog) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		BaiduMapLauncher.launchRoute(v.getContext(), latitude, longitude);
		this.dialog.dismiss();
	}
}

/*
 * Click handler for the matching dialog row: it passes the destination, latitude then longitude,
 * to TencentMapLauncher.launchRoute with no place names, then dismisses the dialog.
 */
package map.navigation;

import android.app.Dialog;
import android.view.View;

public final class TencentNavClickListener implements View.OnClickListener {

	public final Dialog dialog;
	public final double latitude;
	public final double longitude;

	public TencentNavClickListener(double latitude, double longitude, Dialog dialog) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String to = String.valueOf(this.latitude) + "," + String.valueOf(this.longitude);
		TencentMapLauncher.launchRoute(v.getContext(), null, null, this.latitude, this.longitude);
		this.dialog.dismiss();
	}
}

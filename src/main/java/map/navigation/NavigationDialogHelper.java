/*
 * Builds and shows a bottom dialog that lists the installed map apps. Each row hands the
 * destination to a click listener that opens that app and dismisses the dialog. If MapAppDetector
 * finds none, a toast is shown instead and the dialog is never shown.
 */
package map.navigation;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvilix.nav.R;

import java.util.List;

public final class NavigationDialogHelper {
	 /**
		 * 显示导航Dialog
		 */
		public static void showNavDialog(Context context, String originName, String destinationName, double latitude, double longitude,
										 double destination_latitude, double destination_longitude) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View inflate = inflater.inflate(R.layout.cf_navigation_dialog, null);

			 LinearLayout baiduLayout = (LinearLayout) inflate.findViewById(R.id.baiduLayout);
			LinearLayout gaodeLayout = (LinearLayout) inflate.findViewById(R.id.gaodeLayout);
			LinearLayout tencentLayout = (LinearLayout) inflate.findViewById(R.id.tencentLayout);
			TextView dismiss = (TextView) inflate.findViewById(R.id.dismiss);

			final Dialog dialog = new Dialog(context);

			// It must be requested before setContentView, or Android throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(inflate);
			Window dialogWindow = dialog.getWindow();
			// Bottom gravity plus MATCH_PARENT width make the dialog span the screen at the
			// bottom; the attributes must be written back with setAttributes to take effect.
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setWindowAnimations(R.style.AnimViewshow);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			dialogWindow.setAttributes(lp);
			dialog.setCanceledOnTouchOutside(true);

			List<String> mapApps = MapAppDetector.getInstalledMapApps(context);

			// The dialog is already built at this point, but returning here leaves it unshown.
			if (mapApps.size() == 0) {
				Toast.makeText(context, "请安装导航软件。", Toast.LENGTH_LONG).show();
	            return;
			}

			// Only rows of installed apps are made visible; the others keep the visibility the
			// layout gives them.
			for (String pkgName: mapApps) {

				if (pkgName.equals(MapPackageNames.baiduMapPackage)) {
					baiduLayout.setVisibility(View.VISIBLE);
				}
				else if (pkgName.equals(MapPackageNames.amapPackage)) {
					gaodeLayout.setVisibility(View.VISIBLE);
				}
				else if (pkgName.equals(MapPackageNames.tencentMapPackage)) {
					tencentLayout.setVisibility(View.VISIBLE);
				}
			}

			// Listeners are attached to all three rows, visible or not, and each receives the
			// destination coordinates.
			baiduLayout.setOnClickListener(new BaiduNavClickListener(destination_latitude, destination_longitude, dialog));

			gaodeLayout.setOnClickListener(new AmapNavClickListener(destination_latitude, destination_longitude, dialog));

			tencentLayout.setOnClickListener(new TencentNavClickListener(destination_latitude, destination_longitude, dialog));

			dismiss.setOnClickListener(new DismissClickListener(dialog));
			dialog.show();
		}
}

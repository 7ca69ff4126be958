package map.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.garvilix.nav.R;

/**
 * 描述 高德地图调起
 */
public class AmapMapLauncher {

	/**
	 * Opens a driving route to the destination in Amap; the coordinates are GCJ-02, as Amap takes
	 * them. Without the app a toast is shown and its store page opened.
	 *
	 * @param destLat 终点纬度
	 * @param destLng 终点经度
	 */
	public static void launchRoute(Context context, double destLat, double destLng) {
		// amapuri://route/plan/?sourceApplication=应用名&dlat=30.2591&dlon=119.78&dname=&dev=0&t=0
		String sourceApplication = context.getResources().getString(R.string.app_name);
		String geoLink = "amapuri://route/plan/?sourceApplication=" + Uri.encode(sourceApplication)
				+ "&dlat=" + destLat + "&dlon=" + destLng + "&dname=&dev=0&t=0";

		open(context, geoLink, MapPackageNames.amapPackage, "您尚未安装高德地图");
	}

	/** Opens the link in the map app of that package; without the app, the toast and its store page (Baidu's too). */
	static void open(Context context, String geoLink, String mapPackage, String notInstalled) {
		if (MapAppDetector.isPackageInstalled(context, mapPackage)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoLink));
			intent.setPackage(mapPackage);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, notInstalled, Toast.LENGTH_LONG).show();
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + mapPackage)));
		}
	}
}

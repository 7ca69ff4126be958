/*
 * Starts a driving route through a qqmap URI in the map app named by
 * MapPackageNames.tencentMapPackage. When that app is missing, it shows a toast and opens the
 * app's store page.
 */
package map.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.garvilix.nav.R;

import java.net.URISyntaxException;

/**
 * 描述 腾讯地图调起
 */
public class TencentMapLauncher {

	/**
	 * @param from 起点名称，未使用
	 * @param to 终点名称，未使用
	 * @param destLatLng 终点 {纬度，经度}
	 */
	public static void launchRoute(Context context, String from, String to, double... destLatLng) {
	    // qqmap://map/routeplan?type=drive&from=起点&fromcoord=30.3,120.13&to=终点&tocoord=30.2591,119.78&policy=1
	    String routeQuery;
	    // destLatLng needs at least two values; {30.2591, 119.78} gives tocoord=30.2591,119.78,
	    // with the origin fields left empty.
	    routeQuery = "routeplan?type=drive&from=&fromcoord=&to=&tocoord="+destLatLng[0]+","+destLatLng[1]+"&policy=1";

	    String referer = "&referer="+context.getResources().getString(R.string.app_name);
	    String geoLink = "qqmap://map/"+routeQuery+referer;

	    if (MapAppDetector.isPackageInstalled(context, MapPackageNames.tencentMapPackage)) {
	    	try {
				// A parse error is only printed; nothing is shown to the user.
				context.startActivity(Intent.parseUri(geoLink, 0));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
	    }
		else {
	        Toast.makeText(context, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
	        Uri uri = Uri.parse("market://details?id=com.tencent.map");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);
	    }
	}
}

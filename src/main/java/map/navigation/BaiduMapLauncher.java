package map.navigation;

import android.content.Context;
import android.net.Uri;

import com.garvilix.nav.R;

/**
 * 描述 百度地图调起
 */
public class BaiduMapLauncher {

	/**
	 * Opens a driving route to the destination in Baidu Maps. The destination is given in GCJ-02,
	 * as the other map apps take it, and turned into BD-09 for Baidu. Without the app a toast is
	 * shown and its store page opened.
	 *
	 * @param destLat 终点纬度
	 * @param destLng 终点经度
	 */
	public static void launchRoute(Context context, double destLat, double destLng) {
		double[] bd09 = CoordinateConverter.gcj02ToBd09(destLat, destLng);
		// baidumap://map/direction?destination=latlng:40.05,116.30|name:&coord_type=bd09ll&mode=driving&src=应用名
		String src = context.getResources().getString(R.string.app_name);
		String geoLink = "baidumap://map/direction?destination=latlng:" + bd09[0] + "," + bd09[1]
				+ "|name:&coord_type=bd09ll&mode=driving&src=" + Uri.encode(src);

		AmapMapLauncher.open(context, geoLink, MapPackageNames.baiduMapPackage, "您尚未安装百度地图");
	}
}

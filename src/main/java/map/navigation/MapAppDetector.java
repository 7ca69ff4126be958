/*
 * Queries PackageManager for installed packages. isPackageInstalled checks one package name.
 * getInstalledMapApps filters the list down to the three names in MapPackageNames, and
 * NavigationDialogHelper uses that list to choose which rows to show.
 */
package map.navigation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class MapAppDetector {
	  /**
	   * 判断设备上是否存在制定包名的APP
	   */
	  public static boolean isPackageInstalled(Context context, String pkgName) {

	      PackageManager packageManager = context.getPackageManager();

	      // Flag 0 asks for basic package info only; a null list is treated as empty, so the
	      // method then returns false.
	      List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

	      List<String> pkgNames = new ArrayList<String>();

	      if (null != packageInfos) {
	          for (int i = 0; i < packageInfos.size(); i++) {

	              String packageName = packageInfos.get(i).packageName;

	              pkgNames.add(packageName);
	          }
	      }

	      // Exact, case-sensitive match on the whole package name.
	      return pkgNames.contains(pkgName);
	  }

	  /**
	   * 得到设备上的地图应用程序。
	   */
	  public static List<String> getInstalledMapApps(Context context) {

	      PackageManager packageManager = context.getPackageManager();

	      List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

	      // Filled in PackageManager's order, not in MapPackageNames order; empty when none of the
	      // three is installed.
	      List<String> mapApps = new ArrayList<String>();

	      if (null != packageInfos) {

	          for (int i = 0; i < packageInfos.size(); i++) {

	              String pkgName = packageInfos.get(i).packageName;

	              if (pkgName.equals(MapPackageNames.baiduMapPackage)) {
	                  mapApps.add(MapPackageNames.baiduMapPackage);
	              }
	              else if (pkgName.equals(MapPackageNames.amapPackage)) {
	                  mapApps.add(MapPackageNames.amapPackage);
	              }
	              else if (pkgName.equals(MapPackageNames.tencentMapPackage)) {
	                  mapApps.add(MapPackageNames.tencentMapPackage);
	              }
	          }
	      }
	      return mapApps;
	  }
}

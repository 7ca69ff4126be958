/*
 * Package names MapAppDetector looks for and NavigationDialogHelper matches to dialog rows.
 */
package map.navigation;

public class MapPackageNames {
	public static final String baiduMapPackage = "com.baidu.BaiduMap";
	public static final String amapPackage = "com.autonavi.minimap";
	public static final String tencentMapPackage = "com.tencent.map";
}

/*
 * Tests whether a longitude/latitude lies outside mainland China, shifts GPS coordinates into
 * GCJ-02, and gives flat-earth distance helpers. isOutOfMainLand combines a bounding-box check
 * (outOfChina) with point-in-polygon tests (isInArea) against the static Taiwan and Japan polygons
 * built in the static block. transform feeds offsets from (105, 35) through transformLat and
 * transformLon, then scales the results into degrees with the ellipsoid constants a and ee. Every
 * coordinate pair here is longitude first, latitude second, both in degrees.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EvilTransform {

    /**
     * Semi-major axis in metres and squared eccentricity of the ellipsoid that transform uses to
     * turn its offsets into degrees; pi below is a literal close to Math.PI used in every
     * degree-to-radian step.
     */
    public static final double a = 6378245.0;
    public static final double ee = 0.00669342162296594323;
    public static final double pi = 3.14159265358979324;

    /**
     * 求距离 两点经纬度
     */
    public static double calcdistance(double mLon1, double mLat1, double mLon2, double mLat2) {
        //x,y：地球上短半轴与长半轴
        double x=6356725;
        double y=6378137;
        //纬度转弧度
        double mLat = mLat1*pi/180;
        //根据地球表面近似为椭圆，推出的新半径公式
        double R = (y-x)*(90 - mLat1)/90+x;
        // Only the first point's latitude sets R and the cosine, so the result is a local
        // flat-earth approximation meant for nearby points; at latitude 45, R = 21412 * 45 / 90 +
        // 6356725 = 6367431 metres.
        mLon1 = mLon1*pi/180;
        mLon2 = mLon2*pi/180;
        mLat2 = mLat2*pi/180;
        //转化为北东坐标系，东向距离
        double deltax=R * Math.cos(mLat)*(mLon2 - mLon1);
        //北向距离
        double deltay=R*(mLat2 - mLat);

        // The result is in metres because R is, and it is never negative.
        return Math.sqrt((deltax*deltax)+(deltay*deltay));//再转换为欧式距离
    }

    /**
     * 求两点间的东向、北向距离
     */
    public static double[] calcdistanceDxDy(double mLon1, double mLat1, double mLon2, double mLat2) {
        //x,y：地球上短半轴与长半轴
        double x=6356725;
        double y=6378137;
        //纬度转弧度
        double mLat = mLat1*pi/180;
        //根据地球表面近似为椭圆，推出的新半径公式
        double R = (y-x)*(90 - mLat1)/90+x;
        mLon1 = mLon1*pi/180;
        mLon2 = mLon2*pi/180;
        mLat2 = mLat2*pi/180;
        //转化为北东坐标系，东向距离
        double deltax= R * Math.cos(mLat)*(mLon2 - mLon1);
        //北向距离
        double deltay = R*(mLat2 - mLat);

        // Signs are kept: east is positive when the second point lies east of the first, and north
        // is positive when it lies north.
        return new double[]{deltax, deltay};
    }

    /**
     * Each polygon is a list of (longitude, latitude) vertices whose last vertex joins back to the
     * first; the Taiwan set holds two rings and the Japan set one, and all lists are public and
     * mutable, so any edit changes every later isInArea result.
     */
    public static List<Pair<Double, Double>> mMainTaiWanBoundary = new ArrayList<Pair<Double, Double>>();
    public static List<Pair<Double, Double>> mJinMenBoundary = new ArrayList<Pair<Double, Double>>();
    public static List<List<Pair<Double, Double>>> mTaiWanPolygons =  new ArrayList<List<Pair<Double, Double>>>();
    public static List<Pair<Double, Double>> mJapanBoundary = new ArrayList<Pair<Double, Double>>();
    public static List<List<Pair<Double, Double>>> mJapanPolygons =  new ArrayList<List<Pair<Double, Double>>>();
    static {
        //台湾岛
        mMainTaiWanBoundary.add(new Pair<Double, Double>(121.600456,25.522615));
        mMainTaiWanBoundary.add(new Pair<Double, Double>(122.424431,24.866503));
        mMainTaiWanBoundary.add(new Pair<Double, Double>(121.336784,21.053744));
        mMainTaiWanBoundary.add(new Pair<Double, Double>(119.425163,23.684774));

        //金门岛
        mJinMenBoundary.add(new Pair<Double, Double>(118.187034,24.435898));
        mJinMenBoundary.add(new Pair<Double, Double>(118.436286,24.547123));
        mJinMenBoundary.add(new Pair<Double, Double>(118.520744,24.426520));
        mJinMenBoundary.add(new Pair<Double, Double>(118.254325,24.362735));

        mTaiWanPolygons.add(mMainTaiWanBoundary);
        mTaiWanPolygons.add(mJinMenBoundary);

        mJapanBoundary.add(new Pair<Double, Double>(140.522690,45.644768));
        mJapanBoundary.add(new Pair<Double, Double>(149.179916,45.644768));
        mJapanBoundary.add(new Pair<Double, Double>(144.785385,35.817813));
        mJapanBoundary.add(new Pair<Double, Double>(130.634995,29.343875));
        mJapanBoundary.add(new Pair<Double, Double>(127.470932,32.768800));
        mJapanPolygons.add(mJapanBoundary);
    }



    /**
     * Casts a ray from (x, y) toward larger y and collects the points where it crosses polygon
     * edges; an odd number of distinct crossings means inside. Crossings from all rings share one
     * set, so an empty list gives false, and with disjoint rings a point inside exactly one ring
     * counts as inside.
     */
    public static boolean isInArea(double x, double y, List<List<Pair<Double, Double>>> boundaryAreaList) {
        Set<Pair<Double, Double>> result = new HashSet<Pair<Double, Double>>();
        for (List<Pair<Double, Double>> boundaryArea : boundaryAreaList) {

            int size = boundaryArea.size();
            for (int i = 0; i < size; i++) {
                // The index wraps to 0 on the last vertex so the closing edge is tested too.
                double ex = boundaryArea.get(i == (size - 1) ? 0 : i + 1).first;
                double sx = boundaryArea.get(i).first;
                double ey = boundaryArea.get(i == (size - 1) ? 0 : i + 1).second;
                double sy = boundaryArea.get(i).second;
                // 边的两个端点都不在点的上方
                if (y >= sy && y >= ey) {
                    continue;
                }
                // 在两点左侧
                if ((ex - x) * (x - sx) < 0) {
                    continue;
                }

                // 跟直线重叠 线与区域边重合
                if (Math.abs(ex - sx) < 1.0E-7f) {
                    continue;
                }

                // Linear interpolation of the edge at x: for an edge from (0, 0) to (2, 2) and x =
                // 1, insectY = (1 * 2 + 1 * 0) / 2 = 1.
                double insectY = ((x - sx) * ey + (ex - x) * sy) / (ex - sx);
                if (insectY <= y) {
                    continue;
                }
                // Keeps only crossings whose latitude lies between the edge's two endpoint
                // latitudes.
                if ((ey - insectY) * (insectY - sy) < 0) {
                    continue;
                }

                // The set merges equal crossings, such as a ray through a vertex shared by two
                // edges, so such a vertex is counted once.
                result.add(new Pair<Double, Double>(x, insectY));
            }
        }

        if (result.size() % 2 == 1){
            return true;
        }
        return false;
    }

    public static boolean isInJapan(double lng, double lat) {
        if (isInArea(lng, lat, mJapanPolygons)) {
            return true;
        }
        return false;
    }

    /**
     * True for points inside either of the two Taiwan rings.
     */
    public static boolean isInTaiWan(double lng, double lat) {
        if (isInArea(lng, lat, mTaiWanPolygons)) {
            return true;
        }
        return false;
    }

    /**
     * A null location gives false.
     */
    public static boolean isOutOfMainLand(Location location) {

        return location != null && isOutOfMainLand(location.getLongitude(), location.getLatitude());
    }

    /**
     * A null wrapper gives false; otherwise the check goes on to the wrapped location.
     */
    public static boolean isOutOfMainLand(OSLocationWrapper location) {
        return location != null && isOutOfMainLand(location.getLocation());
    }

    // 非中国 || 台湾主岛、附属岛 || 日本
    public static boolean isOutOfMainLand(double lng, double lat) {

        // Short-circuits: the box test runs first, and the polygon tests run only for points
        // inside the box; Taiwan and much of Japan lie within the box and would otherwise count as
        // mainland.
        if (outOfChina(lng, lat) || isInTaiWan(lng, lat) || isInJapan(lng,lat)) {
            return true;
        }
        return false;
    }

    // 判断是不是在中国,国内GCJ-02加密，非国内GPS标准坐标
    public static boolean outOfChina(double lng, double lat) {
        // A plain bounding box with inclusive edges: a point exactly on an edge counts as inside.
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return true;
        }
        return false;
    }

    // gps转GCJ-02
    public static double[] transform(double lng, double lat) {
        // Both series take offsets from (105, 35). The shift is applied wherever the point is,
        // since nothing here checks outOfChina, and the result is ordered {longitude, latitude}.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLon(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic = 1 - ee * sin^2(lat); a(1 - ee) / magic^1.5 is the meridian radius and a /
        // sqrt(magic) the prime-vertical radius, so dividing by radius * pi / 180 turns the
        // offsets into degrees of latitude and longitude.
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee))
                / (magic * sqrtMagic) * pi);
        dLng = (dLng * 180.0) / (a / sqrtMagic
                * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLon = lng + dLng;
        return new double[] {mgLon, mgLat};
    }

    /**
     * Polynomial plus sine terms in the longitude offset x and latitude offset y; transform scales
     * the result into a latitude shift.
     */
    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
                + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * The longitude counterpart of transformLat; its sine terms depend only on x, and transform
     * scales the result by the prime-vertical radius and cos(lat).
     */
    public static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
                * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0
                * pi)) * 2.0 / 3.0;
        return ret;
    }
}

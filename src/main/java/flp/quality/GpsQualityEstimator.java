/*
 * Scores GPS quality by comparing recent sampled fused positions with recent network positions and
 * nearby road links, then runs a native model on the result. estimateGps keeps every third call
 * through shouldSample, which appends that sample. calcRouteFeatures then annotates the newest
 * sample with projections onto links near it. Next, evaluateQuality prunes both histories to 150
 * s, derives a 27-value feature vector and thresholds the model score. The result is stored on the
 * newest sample. addNetLocation appends network samples and annotates the newest one through
 * calcWifiFeatures. The two copy-on-write lists and sampleCount are the shared state, and
 * getInstance returns the single holder-created instance.
 */
package flp.quality;

import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.v2.JniUtils;
import com.didi.flp.v2.entity.InternalLocation;

import didi.flp.sdk.model.LonLat;
import didi.flp.sdk.model.InternalLocationState;
import didi.flp.sdk.model.NetLocationInfo;
import didi.flp.sdk.model.RouteSegment;

import app.location.fusion.LinkQueryLatch;

import vdr.config.GeoMath;
import vdr.config.FlpLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Estimates GPS quality from recent fused and network location samples.
 */
@SuppressWarnings("JniMissingFunction")
public class GpsQualityEstimator {


    /** Counts calls to estimateGps; every third call is sampled. **/
    private int sampleCount;

    // -1 indicates that no estimate was made
    public static final int RESULT_REJECTED = 0;
    public static final int RESULT_ACCEPTED = 1;
    public static final int RESULT_INVALID = -1;

    /**
     * cache for the latest fused VDR/WIFI results
     */
    protected CopyOnWriteArrayList<InternalLocationState> fusedSamples;
    /**
     * Network samples are appended by addNetLocation. Copy-on-write lists give each for-loop a
     * snapshot, so appends made during a loop do not disturb it.
     */
    protected CopyOnWriteArrayList<NetLocationInfo> netSamples;

    // samples older than this are pruned
    private final long timeRangeSec = 150;

    public GpsQualityEstimator() {
        this.sampleCount = 0;
        this.fusedSamples = new CopyOnWriteArrayList<>();
        this.netSamples = new CopyOnWriteArrayList<>();
    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily, and JVM
     * class initialization makes that creation happen once.
     */
    public static GpsQualityEstimator getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final GpsQualityEstimator INSTANCE = new GpsQualityEstimator();
    }

    /**
     * Works only on the newest fused sample. Exceptions propagate to estimateGps, which then
     * returns RESULT_INVALID.
     */
    private void calcRouteFeatures() throws Exception {
        if (fusedSamples.size() <= 0)
            return;

        InternalLocationState loc = fusedSamples.get(fusedSamples.size() - 1);

        // A null box skips all link work, but the sample is still written back at the end.
        int[] boundBox = GeoMath.boundingBox(loc.lon, loc.lat, 50, "");

        if (boundBox != null) {
            LinkQueryLatch linkQueryLatch = new LinkQueryLatch();

            LinkBrief[] links = linkQueryLatch.queryLinks(boundBox[0],
                    boundBox[1], boundBox[2], boundBox[3], 100);
            if (links != null && links.length > 0) {

                List<Float> relativeAltitude = new ArrayList();
                // Both maxima start at -Float.MAX_VALUE, so the first link normally becomes the
                // initial best.
                float maxnoRoutePlanProb = -Float.MAX_VALUE;
                float maxRoutePlanProb = -Float.MAX_VALUE;

                for (LinkBrief link : links) {
                    RouteSegment routeSeg = GeoMath.projectOnLink(loc.lon, loc.lat, link);
                    relativeAltitude.add(routeSeg.bearing);

                    boolean isPassed = GeoMath.isOnLink(link, loc);

                    // Scores are negative and higher is better, so a smaller projected bearing
                    // value wins. Example: a bearing of 15 gives -0.5. A 30° heading difference
                    // then multiplies it by (0.5236 + 1)^3 ≈ 3.54, giving about -1.77.
                    float probNoRoutePlan = (float) -(routeSeg.bearing / 30d);
                    float distance = -1;
                    // The variable distance holds the bearing from the segment's start to its end.
                    // It stays -1 when either endpoint is missing, which disables both angle terms
                    // below.
                    if (routeSeg.start != null && routeSeg.end != null) {
                        distance = (float) GeoMath.bearing(routeSeg.start.lon, routeSeg.start.lat,
                                routeSeg.end.lon, routeSeg.end.lat);
                    }
                    float traDiff = -1;
                    if (distance >= 0) {
                        traDiff = (float) GeoMath.angleDiff(loc.bearing, distance);
                    }
                    float routeAngleDiff = -1;
                    // The confidence heading is used only when bearingSource is non-zero and
                    // confidence is non-negative.
                    if (loc.bearingSource != 0 && loc.confidence >= 0 && distance >= 0) {
                        routeAngleDiff = (float) GeoMath.angleDiff(loc.confidence, distance);
                    }
                    //  final adjust //)  实测在spd低于1.39的时候方向不准，而且凭此还无法在route上找到最近点
                    if (loc.speed > 1.39 && loc.bearing >= 0 && traDiff >= 0) {
                        probNoRoutePlan *=
                                Math.pow((Math.toRadians(traDiff) + 1), 3);
                    } else if (routeAngleDiff >= 0) {
                        probNoRoutePlan *=
                                Math.pow((Math.toRadians(routeAngleDiff) + 1), 3);
                    }

                    // Adds log(0.8) ≈ -0.223 for links that isOnLink reports as passed.
                    if (routeSeg.bearing < Float.MAX_VALUE && isPassed) probNoRoutePlan += Math.log(0.8);
                    // The strict comparison means a tie keeps the earlier link.
                    if (probNoRoutePlan > maxnoRoutePlanProb) {
                        maxnoRoutePlanProb = probNoRoutePlan;
                        loc.vdrBearing = routeSeg.bearing;
                    }

                    // Route-plan links compete separately. The winner's projection fields are
                    // copied into slopeStatus, vdrBearingConfidence, staticStatus, startPoint and
                    // endPoint.
                    if (link.isRoutePlan) {
                        if (probNoRoutePlan > maxRoutePlanProb) {
                            maxRoutePlanProb = probNoRoutePlan;

                            loc.slopeStatus = routeSeg.bearing;
                            loc.vdrBearingConfidence = routeSeg.speed;
                            loc.staticStatus = routeSeg.accuracy;
                            loc.startPoint = routeSeg.start;
                            loc.endPoint = routeSeg.end;
                        }
                    }
                }

                Collections.sort(relativeAltitude);
                if (relativeAltitude.size() > 0) {
                    // Takes the element at index size*0.5 after an ascending sort. Five values
                    // give index 2, the middle one. Four values also give index 2, the upper of
                    // the two middle values.
                    loc.relativeAltitude = relativeAltitude.get((int) (relativeAltitude.size() * 0.5));
                }

            }

            fusedSamples.set(fusedSamples.size() - 1, loc);
        }

    }

    /**
     * Among route-plan links near the newest network sample, keeps the projection with the
     * smallest bearing field in confidence, and its segment and fields alongside. Exceptions are
     * logged and swallowed, so addNetLocation does not throw them.
     */
    private void calcWifiFeatures() {
        try {

            if (netSamples.size() <= 0)
                return;

            NetLocationInfo last = netSamples.get(netSamples.size() - 1);

            int[] boundBox = GeoMath.boundingBox(last.lon, last.lat, 50, "");

            if (boundBox != null) {
                LinkQueryLatch linkQueryLatch = new LinkQueryLatch();

                LinkBrief[] links = linkQueryLatch.queryLinks(boundBox[0],
                        boundBox[1], boundBox[2], boundBox[3], 100);
                if (links != null && links.length > 0) {
                    for (LinkBrief link : links) {
                        if (link.isRoutePlan) {
                            RouteSegment routeSeg = GeoMath.projectOnLink(last.lon, last.lat, link);
                            // -1 means nothing has been chosen yet, so the first route-plan link
                            // is always accepted. After that, only a smaller value replaces it.
                            // For example, 12, then 8, then 10 leaves 8.
                            if (last.confidence == -1 || (last.confidence != -1 && routeSeg.bearing < last.confidence)) {
                                last.confidence = routeSeg.bearing;
                                last.start = routeSeg.start;
                                last.end = routeSeg.end;
                                last.speed = routeSeg.speed;
                                last.bearing = routeSeg.accuracy;
                            }
                        }
                    }
                }
            }

            netSamples.set(netSamples.size() - 1, last);


        } catch (Exception e) {
            FlpLogger.log("[FLP] --> GPSQualityEstimator.calcWifiFeatures(): " + e.toString());
        }
    }

    /***
     * return -1 when this call is not sampled or the evaluation fails
     */
    public int estimateGps(final InternalLocation location) {
        // shouldSample appends the new sample itself, so the later calls see it as the last
        // element.
        if (shouldSample(location)) { // sample logic determine if take this spl or not
            try {
                calcRouteFeatures();
                // The newest sample's own timeSec serves as "now". Its age is therefore 0, so
                // pruning never removes it and evaluateQuality always finds a last element.
                int result = evaluateQuality(fusedSamples.get(fusedSamples.size() - 1).timeSec);
                // The result is stored on the sample. clearQuality later resets it to 0.
                fusedSamples.get(fusedSamples.size() - 1).recallState = result;
                return result;
            } catch (Exception e) {
                FlpLogger.log("[FLP] --> GPSQualityEstimator.estimateGPS(): " + e.toString());
                return RESULT_INVALID;
            }

        }
        return RESULT_INVALID;
    }

    /**
     * Sets the newest sample's recallState to 0, the same value as RESULT_REJECTED. Does nothing
     * when there are no samples.
     */
    public void clearQuality() {
        if (fusedSamples != null && fusedSamples.size() > 0) {
            InternalLocationState loc = fusedSamples.get(fusedSamples.size() - 1);
            loc.recallState = 0;
            fusedSamples.set(fusedSamples.size() - 1, loc);
        }
    }

    /**
     * Determine if a new record must be sampled.
     */
    private boolean shouldSample(final InternalLocation location) {
        // sampleCount starts at 0, so calls 1, 4, 7 and so on are sampled. On call 1, 0 % 3 == 0,
        // the count resets and then becomes 1. Calls 2 and 3 see 1 and 2. Call 4 sees 3.
        boolean isSample = false;
        if (sampleCount % 3 == 0) {
            fusedSamples.add(new InternalLocationState(location));
            isSample = true;
            sampleCount = 0;
        }
        sampleCount++;
        return isSample;
    }

    /**
     * Clears all cached samples.
     */
    public void reset() {
        fusedSamples.clear();
        netSamples.clear();
        sampleCount = 0;
    }

    /**
     * remove samples older than timeRangeSec from fusedSamples and netSamples
     *
     * @param timestamp the current timestamp
     */
    private void pruneOld(long timestamp) {
        // Matches are collected first and then removed with one removeAll per list. The limit is
        // strict, so a sample exactly 150 s old stays and one 151 s old goes.
        List<InternalLocationState> removeIlocations = new ArrayList<>();
        List<NetLocationInfo> removeNetLocations = new ArrayList<>();
        for (InternalLocationState loc : fusedSamples) {
            if (timestamp - loc.timeSec > timeRangeSec) {
                removeIlocations.add(loc);
            }
        }
        for (NetLocationInfo netLoc : netSamples) {
            if (timestamp - netLoc.timeSec > timeRangeSec) {
                removeNetLocations.add(netLoc);
            }
        }
        fusedSamples.removeAll(removeIlocations);
        netSamples.removeAll(removeNetLocations);
    }

    /**
     * Stores a network location and computes its route features.
     */
    public void addNetLocation(NetLocation nLoc) {
        // Network samples are not pruned here. Pruning happens only inside evaluateQuality.
        netSamples.add(new NetLocationInfo(nLoc));
        calcWifiFeatures();
    }


    /**
     * Builds the feature vector for the latest sample and returns 1 if the native model scores it above 0.7.
     */
    private int evaluateQuality(long timestamp) throws Exception {
        pruneOld(timestamp);

        int result = 0;
        // With no network samples and a negative vdrBearing on the newest sample, this returns 0
        // without calling the model.
        if (netSamples.size() < 1) {
            if (fusedSamples.get(fusedSamples.size() - 1).vdrBearing < 0) {
                return 0;
            }
        }

        List<NetLocationInfo> netLocList = new ArrayList<>();
        // Walks network samples from newest to oldest and keeps those under 120 s old that lie
        // within 2000 (GeoMath.distance units) of the last one kept. Index 0 is therefore the
        // newest qualifying sample. Ages 10, 50 and 130 keep only the first two.
        for (int i = netSamples.size() - 1; i >= 0; i--) {
            NetLocationInfo temNetLoc = netSamples.get(i);
            if (timestamp - temNetLoc.timeSec < 120) {
                if (netLocList.size() == 0) {
                    netLocList.add(temNetLoc);
                } else if (GeoMath.distance(temNetLoc.lon, temNetLoc.lat,
                        netLocList.get(netLocList.size() - 1).lon,
                        netLocList.get(netLocList.size() - 1).lat) <= 2000) {
                    netLocList.add(temNetLoc);
                }
            }
        }

        float maxTime = -1;
        if (netLocList.size() >= 2) {
            // maxTime is the larger confidence of the two newest kept samples, unless both are -1.
            // For example, -1 and 7 give 7.
            if (netLocList.get(0).confidence != -1 || netLocList.get(1).confidence != -1) {
                maxTime = Math.max(netLocList.get(0).confidence, netLocList.get(1).confidence);
            }
        }

        float mileWifi = -1;
        if (netLocList.size() == 1) {
            mileWifi = (float) GeoMath.distance(fusedSamples.get(fusedSamples.size() - 1).lon,
                    fusedSamples.get(fusedSamples.size() - 1).lat,
                    netLocList.get(0).lon, netLocList.get(0).lat);
        } else if (netLocList.size() > 1) {
            int thisIndex = fusedSamples.size() - 1;

            // The loop keeps overwriting, so thisIndex ends at the lowest index whose timeSec is
            // not earlier than the second network sample's time. If no earlier index matches, it
            // stays at the last index, and the direct distance below is used.
            for (int i = fusedSamples.size() - 2; i >= 0; i--) {
                if (i < fusedSamples.size() && (fusedSamples.get(i).timeSec
                        - netLocList.get(1).timeSec >= 0)) {

                    thisIndex = i;
                }
            }

            if (thisIndex != fusedSamples.size() - 1) {
                float dic1 = (float) GeoMath.bearing(netLocList.get(1).lon, netLocList.get(1).lat,
                        netLocList.get(0).lon, netLocList.get(0).lat);
                float dic2 = (float) GeoMath.bearing(fusedSamples.get(thisIndex).lon,
                        fusedSamples.get(thisIndex).lat, fusedSamples.get(fusedSamples.size() - 1).lon,
                        fusedSamples.get(fusedSamples.size() - 1).lat);
                float dicTurn = (float) GeoMath.angleDiff(dic1, dic2);

                // If the heading from the older to the newer network point is within 20° of the
                // fused heading over the same span, the current position is projected onto that
                // line. mileWifi is then the distance from the projection to the nearer network
                // point.
                if (dicTurn <= 20) {
                    double[] intersect = GeoMath.projectToLine(netLocList.get(0).lon, netLocList.get(0).lat,
                            netLocList.get(1).lon, netLocList.get(1).lat,
                            fusedSamples.get(fusedSamples.size() - 1).lon,
                            fusedSamples.get(fusedSamples.size() - 1).lat);
                    mileWifi = (float) GeoMath.distance(netLocList.get(0).lon,
                            netLocList.get(0).lat, intersect[0], intersect[1]);

                    mileWifi = Math.min(mileWifi, (float) GeoMath.distance(netLocList.get(1).lon,
                            netLocList.get(1).lat, intersect[0], intersect[1]));

                } else {
                    mileWifi = (float) GeoMath.distance(fusedSamples.get(fusedSamples.size() - 1).lon,
                            fusedSamples.get(fusedSamples.size() - 1).lat,
                            netLocList.get(0).lon, netLocList.get(0).lat);
                }
            } else {
                mileWifi = (float) GeoMath.distance(fusedSamples.get(fusedSamples.size() - 1).lon,
                        fusedSamples.get(fusedSamples.size() - 1).lat,
                        netLocList.get(0).lon, netLocList.get(0).lat);
            }
        }

        List<InternalLocationState> ilocList = new ArrayList<>();
        for (int i = fusedSamples.size() - 1; i >= 0; i--) {
            // Collects fused samples newer than 15 s, newest first. The loop stops at the first
            // older one, so it depends on the list being in time order. Index 0 is the current
            // sample.
            if (timestamp - fusedSamples.get(i).timeSec < 15) {
                ilocList.add(fusedSamples.get(i));
            } else {
                break;
            }
        }

        float minDis = -1;
        float timeSlope = -1;
        float timeDirection = -1;
        // The recent fused sample nearest the newest network point supplies minDis, timeSlope and
        // timeDirection. All three stay -1 if none exists.
        if (netLocList.size() > 0) {
            float temDis = Float.MAX_VALUE;
            InternalLocationState thisIlocation = null;
            for (int i = 0; i < ilocList.size(); i++) {
                float dis = (float) GeoMath.distance(ilocList.get(i).lon,
                        ilocList.get(i).lat, netLocList.get(0).lon, netLocList.get(0).lat);
                if (dis < temDis) {
                    temDis = dis;
                    thisIlocation = ilocList.get(i);
                }
            }

            if (thisIlocation != null) {
                minDis = temDis;
                timeSlope = thisIlocation.slopeStatus;
                timeDirection = thisIlocation.vdrBearing;
            }
        }

        float slopeGapST = -1;
        // Needs three recent samples whose vdrBearingConfidence and staticStatus are non-negative;
        // these are used as a coordinate pair. vdrAngleDiff must also not equal 361. The heading
        // change between the two consecutive segments is then compared with vdrAngleDiff.
        if (ilocList.size() >= 3) {
            InternalLocationState one = ilocList.get(0);
            InternalLocationState two = ilocList.get(1);
            InternalLocationState three = ilocList.get(2);
            if (one.vdrBearingConfidence >= 0 && one.staticStatus >= 0
                    && two.vdrBearingConfidence >= 0 && two.staticStatus >= 0
                    && three.vdrBearingConfidence >= 0 && three.staticStatus >= 0
                    && one.vdrAngleDiff != 361) {
                float slopePre = (float) GeoMath.bearing(three.vdrBearingConfidence, three.staticStatus,
                        two.vdrBearingConfidence, two.staticStatus);
                float slopeThis = (float) GeoMath.bearing(two.vdrBearingConfidence, two.staticStatus,
                        one.vdrBearingConfidence, one.staticStatus);
                float slopeDiff = (float) GeoMath.headingChange(slopePre, slopeThis);
                slopeDiff = (float) GeoMath.angleDiff(slopeDiff, one.vdrAngleDiff);
                slopeGapST = slopeDiff;
            }
        }


        float minDisStD = -1;
        float maxTimeStD = -1;
        List<Float> minDisList = new ArrayList<>();
        List<Float> maxTimeList = new ArrayList<>();
        // For each consecutive pair where both have valid paired coordinates, records the absolute
        // difference of the two step lengths and the angle between the two step bearings.
        for (int i = 0; i < ilocList.size() - 1; i++) {
            InternalLocationState one = ilocList.get(i);
            InternalLocationState two = ilocList.get(i + 1);
            if (one.vdrBearingConfidence >= 0 && one.staticStatus >= 0 &&
                    two.vdrBearingConfidence >= 0 && two.staticStatus >= 0) {
                float distance1 = (float) GeoMath.distance(one.lon, one.lat,
                        two.lon, two.lat);
                float distance2 = (float) GeoMath.distance(one.vdrBearingConfidence,
                        one.staticStatus, two.vdrBearingConfidence, two.staticStatus);
                float minDiff = Math.abs(distance1 - distance2);
                minDisList.add(minDiff);

                float timeDiff1 = (float) GeoMath.bearing(one.lon, one.lat, two.lon, two.lat);
                float timeDiff2 = (float) GeoMath.bearing(one.vdrBearingConfidence,
                        one.staticStatus, two.vdrBearingConfidence, two.staticStatus);
                timeDiff1 = (float) GeoMath.angleDiff(timeDiff1, timeDiff2);
                maxTimeList.add(timeDiff1);
            }
        }

        // spread (max - min) of each list
        if (minDisList.size() > 0) {
            // Each spread is max minus min. For example, [1, 4, 2] gives 3.
            minDisStD = Collections.max(minDisList) - Collections.min(minDisList);
        }

        if (maxTimeList.size() > 0) {
            maxTimeStD = Collections.max(maxTimeList) - Collections.min(maxTimeList);
        }

        List<InternalLocationState> bestLoc = new ArrayList<>();
        float maxFitDis = -1;
        float minFitDis = -1;
        float maxFitAngle = -1;
        float mimFitAngle = -1;
        int netLocSize = netLocList.size();
        if (netLocSize >= 2) {
            // For each of the two newest network points, picks the fused sample closest in time
            // among those under 60 s old. A tie keeps the earlier candidate. Both matches are
            // needed to continue.
            for (int i = 0; i <= 1; i++) {
                NetLocationInfo loc = netLocList.get(i);
                InternalLocationState temBest = null;
                int stiff = Integer.MAX_VALUE;
                for (InternalLocationState loc2 : fusedSamples) {
                    int timeDiff = (int) Math.abs(loc2.timeSec - loc.timeSec);
                    int timeDiffNow = (int) Math.abs(timestamp - loc2.timeSec);
                    if (timeDiffNow < 60 && timeDiff < stiff) {
                        stiff = timeDiff;
                        temBest = loc2;
                    }
                }
                if (temBest != null) {
                    bestLoc.add(temBest);
                }
            }

            if (bestLoc.size() >= 2) {
                List<Float> nearGPSDis = new ArrayList<>();
                List<Float> nearGPSSlope = new ArrayList<>();
                for (int i = 0; i < fusedSamples.size() - 1; i++) {
                    InternalLocationState loc = fusedSamples.get(i);
                    // Considers fused samples other than the newest that fall between the two
                    // matched times, inclusive. It measures each one's distance to the line
                    // through the two network points and collects the non-negative slopeStatus
                    // values.
                    if (loc.timeSec >= bestLoc.get(1).timeSec && loc.timeSec <= bestLoc.get(0).timeSec) {
                        float disPoint = (float) GeoMath.pointToLineDistance(netLocList.get(0).lon,
                                netLocList.get(0).lat, netLocList.get(1).lon, netLocList.get(1).lat,
                                loc.lon, loc.lat);
                        nearGPSDis.add(disPoint);
                        if (loc.slopeStatus >= 0) {
                            nearGPSSlope.add(loc.slopeStatus);
                        }
                    }
                }

                // 50th and 80th percentiles
                if (nearGPSDis.size() > 0) {
                    Collections.sort(nearGPSDis);
                    // Indices are size*0.5 and size*0.8 after an ascending sort. Ten values give
                    // indices 5 and 8.
                    maxFitDis = nearGPSDis.get((int) (nearGPSDis.size() * 0.5));
                    minFitDis = nearGPSDis.get((int) (nearGPSDis.size() * 0.8));

                }

                if (nearGPSSlope.size() > 0) {
                    Collections.sort(nearGPSSlope);
                    maxFitAngle = nearGPSSlope.get((int) (nearGPSSlope.size() * 0.5));
                    mimFitAngle = nearGPSSlope.get((int) (nearGPSSlope.size() * 0.8));
                }

            }
        }

        float trajAngleDiff = -1;
        InternalLocationState currentLoc = fusedSamples.get(fusedSamples.size() - 1);
        // Requires a strictly positive bearing, so a bearing of exactly 0 leaves trajAngleDiff at
        // -1.
        if (currentLoc.confidence >= 0 && currentLoc.bearing > 0) {
            trajAngleDiff = (float) GeoMath.angleDiff(currentLoc.bearing, currentLoc.confidence);
        }

        float traSpeed = -1;
        float timeSpeed = -1;
        float accSpeed = -1;
        float moveDis = -1;
        float speedDiff = -1;
        if (fusedSamples.size() >= 2) {
            List<InternalLocationState> traSpeedList = new ArrayList<>();
            InternalLocationState pre = fusedSamples.get(fusedSamples.size() - 2);
            // The previous fused sample is used only if it is under 15 s old. Otherwise pre
            // becomes null, and every feature that depends on it stays -1.
            if (timestamp - pre.timeSec < 15) {
                traSpeedList.add(pre);
            }

            if (traSpeedList.size() <= 0) {
                pre = null;
            } else {
                pre = traSpeedList.get(0);
            }

            if (pre != null && netLocList.size() >= 1) {
                traSpeed = (float) GeoMath.pointToLineDistance(pre.lon, pre.lat,
                        currentLoc.lon, currentLoc.lat,
                        netLocList.get(0).lon, netLocList.get(0).lat);
            }
            if (pre != null && pre.staticStatus >= 0 && pre.vdrBearingConfidence >= 0
                    && currentLoc.vdrBearingConfidence >= 0 && currentLoc.staticStatus >= 0) {
                timeSpeed = (float) GeoMath.angleDiff((float) GeoMath.bearing(pre.vdrBearingConfidence,
                        pre.staticStatus, currentLoc.vdrBearingConfidence, currentLoc.staticStatus),
                        (float) GeoMath.bearing(pre.lon, pre.lat, currentLoc.lon, currentLoc.lat));
            }
            if (pre != null && currentLoc.confidence >= 0) {
                accSpeed = (float) GeoMath.angleDiff((float) GeoMath.bearing(pre.lon, pre.lat,
                        currentLoc.lon, currentLoc.lat), currentLoc.confidence);
            }

            if (pre != null) {
                //时间cur_spd
                moveDis = (float) GeoMath.distance(pre.lon, pre.lat,
                        currentLoc.lon, currentLoc.lat);
                float time = currentLoc.timeSec - pre.timeSec;
                if (time > 0) {
                    // Reported speed minus the speed implied by the step. For example, a step of
                    // 100 over 10 gives 10, so a speed of 12 yields 2. A non-positive time span
                    // leaves it at -1.
                    speedDiff = (currentLoc.speed - moveDis / time);
                }
            }
        }

        float routeDic = -1;
        if (netLocList.size() > 1) {
            routeDic = (float) GeoMath.pointToLineDistance(netLocList.get(0).lon, netLocList.get(0).lat,
                    netLocList.get(1).lon, netLocList.get(1).lat, currentLoc.lon, currentLoc.lat);
        }

        float noDefaultEdge = -1;
        float AngleEdge = -1;
        if (netLocList.size() > 0) {
            if (netLocList.get(0).start != null && netLocList.get(0).end != null) {
                LonLat start = netLocList.get(0).start;
                LonLat end = netLocList.get(0).end;
                float diff = (float) GeoMath.bearing(start.lon, start.lat, end.lon, end.lat);
                // Uses the segment matched to the newest network point only when that segment's
                // bearing is within 30° of the current confidence heading.
                if (currentLoc.confidence >= 0 && GeoMath.angleDiff(diff, currentLoc.confidence) <= 30) {
                    noDefaultEdge = (float) GeoMath.pointToLineDistance(start.lon, start.lat, end.lon, end.lat,
                            currentLoc.lon, currentLoc.lat);

                    if (currentLoc.vdrBearingConfidence >= 0 && currentLoc.staticStatus >= 0) {
                        AngleEdge = (float) GeoMath.pointToLineDistance(start.lon, start.lat, end.lon, end.lat,
                                currentLoc.vdrBearingConfidence, currentLoc.staticStatus);
                    }
                }
            }
        }

        float noDefaultPoint = -1;
        float angleDefaultPoint = -1;
        if (netLocList.size() > 0) {
            NetLocationInfo loc1 = netLocList.get(0);
            // angleDefaultPoint is the smallest projected value that calcWifiFeatures kept for
            // this point, or -1.
            angleDefaultPoint = loc1.confidence;
            if (currentLoc.startPoint != null && currentLoc.endPoint != null) {
                noDefaultPoint = (float) GeoMath.pointToLineDistance(currentLoc.startPoint.lon,
                        currentLoc.startPoint.lat, currentLoc.endPoint.lon, currentLoc.endPoint.lat,
                        loc1.lon, loc1.lat);
            }
        }

        // input vector of the native quality model
        float[] features = {
                currentLoc.vdrBearing,
                currentLoc.slopeStatus,
                currentLoc.relativeAltitude,
                routeDic,
                traSpeed,

                timeDirection,
                timeSlope,
                minDis,
                maxTime,
                timeSpeed,

                trajAngleDiff,
                accSpeed,
                moveDis,
                speedDiff,
                currentLoc.speed,

                mileWifi,
                maxFitDis,
                minFitDis,
                maxFitAngle,
                mimFitAngle,

                noDefaultEdge,
                angleDefaultPoint,
                AngleEdge,
                noDefaultPoint,
                slopeGapST,

                minDisStD,
                maxTimeStD,
        };

        try {
            // The threshold is strict: a score of 0.71 gives 1, and 0.7 gives 0. Any Throwable
            // from the native call, including a failure to link, yields 0.
            result = JniUtils.predictQuality(features) > 0.7 ? 1 : 0;
        } catch (Throwable e) {
            result = 0;
        }

        return result;
    }
}

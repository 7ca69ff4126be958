/*
 * Snaps raw GPS fixes onto road links with two hidden-Markov matching passes and decides, fix by
 * fix, whether the snapped point may replace the raw one. A caller hands a fix to onLocation,
 * which wraps it, records a VDR turn sample and moves the anchor. fuseLocation then appends that
 * fix to the rolling gpsBuffer and runs two passes. matchWithLinks uses candidates that
 * LinkMatcher builds from network locations fed through updateNetLocations, and writes the
 * unsuffixed fusion fields; calcFusedLocation uses links queried around the fix and writes the
 * underscore-suffixed fields. Between fixes the instance keeps gpsBuffer, vdrPoints, the anchor,
 * the bearing base and lastLinkBriefs, and each fix is compared with the one buffered before it.
 * Calling fuseLocation before any onLocation returns null.
 */
package fusion;

import android.location.Location;
import android.os.Handler;

import com.didi.flp.data_structure.GPSInternalWrapper;
import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.data_structure.NetLocation;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didichuxing.omega.sdk.Omega;

import didi.flp.sdk.FlpReadyListener;
import app.location.fusion.LinkQueryLatch;
import didi.flp.sdk.model.FusionFlags;
import didi.flp.sdk.model.NlpCandidate;
import vdr.config.FlpLogger;
import vdr.config.GeoMath;
import vdr.config.MotionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BadGpsFusion {
    /**
     * Rolling window of wrapped fixes. fuseLocation appends each new one, so during matching the
     * last element is the fix being processed and the one before it is the previous fix;
     * removeOldBufferedGps drops entries more than 300 older than the newest.
     */
    public List<GPSInternalWrapper> gpsBuffer;
    public LinkMatcher linkMatcher;
    /**
     * Network-location link candidates keyed by candidate name; updateNetLocations replaces the
     * whole map with the matcher's current one instead of merging into it.
     */
    public Map<String, NlpCandidate> linkMap;
    /**
     * Network locations as held by linkMatcher, also replaced on each update; calcFusedLocation
     * keeps those less than 60 older than a fix, and matchWithLinks needs more than one to match
     * at all.
     */
    public List<NetLocation> netLocations;
    public LocationHistory netLocationSelector;
    /**
     * Coordinates of the previous fix given to onLocation; both stay 0 until the first fix, which
     * recordVdrPoint reads as no anchor.
     */
    public double anchorLon;
    public double anchorLat;
    public MotionHelper motionHelper;
    /**
     * VDR angle changes gathered since bearingBase was set; updateBearing adds their sum to the
     * base to rebuild a bearing, and bearingCount is raised and reset together with this list.
     */
    public List<Float> bearingAngles;
    /**
     * Link direction used as the bearing reference, -1 when unset; bearingBaseDist holds the
     * observation cost it was taken at and bearingBaseTime the timestamp of that fix.
     */
    public float bearingBase;
    public float bearingBaseDist;
    public long bearingBaseTime;
    public int bearingCount;
    public FlpReadyListener fusionListener;
    /**
     * Volatile so that, under the double-checked locking in getInstance, a thread that sees a
     * non-null reference also sees the constructed fields.
     */
    public static volatile BadGpsFusion instance;
    /**
     * Set by setHandler; scheduleBufferClear posts to it and does nothing while it is null.
     */
    public volatile Handler handler;
    /**
     * Turn samples from recent fixes in time order, at most one per onLocation call; a gap over 2
     * or an invalid VDR value empties the run, and samples older than 15 are pruned.
     */
    public List<MatchBounds> vdrPoints;
    /**
     * Fix wrapped by the latest onLocation call; fuseLocation matches and returns this same object
     * until the next onLocation replaces it.
     */
    public GPSInternalWrapper lastFusedGps;
    public long lastTime;
    /**
     * Link briefs queried for the previous fix, cloned so that the next fix's transition step can
     * pair old links with new ones; null until the first successful link query.
     */
    public LinkBrief[] lastLinkBriefs;

    /**
     * Fields are first set to null or sentinel values and then the collections are created, so a
     * new instance starts with empty buffers, no anchor (0, 0) and no bearing base (-1).
     */
    public BadGpsFusion() {
        this.gpsBuffer = null;
        this.linkMatcher = null;
        this.linkMap = null;
        this.netLocations = null;
        this.netLocationSelector = null;
        this.anchorLon = 0.0;
        this.anchorLat = 0.0;
        this.lastLinkBriefs = null;
        this.motionHelper = null;
        this.bearingAngles = null;
        this.bearingBase = -1.0f;
        this.bearingBaseDist = -1.0f;
        this.bearingBaseTime = -1L;
        this.bearingCount = 0;
        this.fusionListener = null;
        this.vdrPoints = null;
        this.lastTime = 0L;
        this.gpsBuffer = new CopyOnWriteArrayList<GPSInternalWrapper>();
        this.linkMatcher = new LinkMatcher();
        this.linkMap = new ConcurrentHashMap<String, NlpCandidate>();
        this.netLocations = new CopyOnWriteArrayList<NetLocation>();
        this.netLocationSelector = new LocationHistory();
        this.motionHelper = new MotionHelper();
        this.bearingAngles = new ArrayList<Float>();
        this.vdrPoints = new ArrayList<MatchBounds>();
    }

    /**
     * Lazily creates the shared instance. The unsynchronized first check skips locking once the
     * instance exists, and the second check inside the lock stops two racing callers from each
     * creating one.
     */
    public static BadGpsFusion getInstance() {
        if (BadGpsFusion.instance == null) {
            synchronized (BadGpsFusion.class) {
                if (BadGpsFusion.instance == null) {
                    BadGpsFusion.instance = new BadGpsFusion();
                }
            }
        }
        return BadGpsFusion.instance;
    }

    /**
     * Appends one turn sample for the fix: its timestamp, a direction, the GPS bearing as min
     * value and the VDR angle change as max value. The direction is the bearing from the anchor
     * (the previous fix), or the fix's own bearing when there is no anchor or that bearing is
     * negative. A gap of more than 2 since the last sample empties the run and drops the current
     * sample. Example: samples at 10, 11 and 12, then a fix at 15, leave an empty list, and the
     * run restarts with a fix at 16.
     */
    private void recordVdrPoint(final GPSInternalWrapper curGpsPos) {
        if (this.vdrPoints == null) {
            return;
        }
        final MatchBounds point = new MatchBounds();
        point.setTimeStamp(curGpsPos.timeStamp);
        // Both anchor coordinates above zero count as a set anchor; the initial (0, 0) does not.
        if (this.anchorLon > 0.0 && this.anchorLat > 0.0) {
            final float bearing = (float) GeoMath.bearing(this.anchorLon, this.anchorLat, curGpsPos.lon, curGpsPos.lat);
            // A negative result from GeoMath.bearing is treated as undefined, so the GPS bearing
            // is used instead.
            if (bearing < 0.0f) {
                point.setAngle(curGpsPos.bearing);
            }
            else {
                point.setAngle(bearing);
            }
        }
        else {
            point.setAngle(curGpsPos.bearing);
        }
        point.setMinValue(curGpsPos.bearing);
        // A VDR change above 360 means there is no usable turn value; no max value is set, the
        // sample is not stored and the whole run is emptied.
        if (curGpsPos.vdrAngleChange > 360.0f) {
            this.clearVdrPoints();
        }
        else {
            point.setMaxValue(curGpsPos.vdrAngleChange);
            if (this.vdrPoints.size() <= 0) {
                this.vdrPoints.add(point);
            }
            else {
                // only consecutive points (at most 2 s apart) are kept
                if (curGpsPos.timeStamp - this.vdrPoints.get(this.vdrPoints.size() - 1).getTimeStamp() <= 2L) {
                    this.vdrPoints.add(point);
                }
                else {
                    this.clearVdrPoints();
                }
            }
        }
        // Pruning runs on every call, after a clear as well, against the new fix's timestamp.
        this.removeOldVdrPoints(curGpsPos.timeStamp);
    }

    private void clearVdrPoints() {
        if (this.vdrPoints != null) {
            this.vdrPoints.clear();
        }
    }

    /**
     * Feeds one network location to linkMatcher together with the current GPS buffer, then adopts
     * the matcher's link map and location list. The timestamp is divided by 1000 on the caller's
     * object itself, so each NetLocation must be passed only once. After scaling it is on the same
     * scale as the fix timestamps that the 60-wide windows compare against. A null argument is
     * ignored.
     */
    public void updateNetLocations(final NetLocation netLocation) {
        if (netLocation != null) {
            netLocation.setTimeStamp(netLocation.getTimeStamp() / 1000L);
            this.linkMatcher.update(netLocation, this.gpsBuffer);
            this.linkMap = this.linkMatcher.getLinkMap();
            this.netLocations = this.linkMatcher.getNetLocations();
        }
    }

    /**
     * Runs both matching passes on the fix from the last onLocation call and returns it. Its
     * locDirection is the bearing from the previously buffered fix to it, or its GPS bearing when
     * the buffer is empty or that bearing is -1. When calcFusedLocation marked the fix fused_,
     * flpSource4Statistics is remapped: 1 becomes 3, 11 becomes 13 and any other value becomes 14.
     * Each call appends lastFusedGps, so calling it twice for one fix buffers that object twice.
     */
    public GPSInternalWrapper fuseLocation() {
        if (this.lastFusedGps == null) {
            FlpLogger.log("[FLP] --> BadGpsFusion\uff1amLastFuseGps is null");
            return null;
        }
        if (this.gpsBuffer != null) {
            if (this.gpsBuffer.size() == 0) {
                this.lastFusedGps.locDirection = this.lastFusedGps.bearing;
            }
            else {
                final GPSInternalWrapper last = this.gpsBuffer.get(this.gpsBuffer.size() - 1);
                this.lastFusedGps.locDirection = (float) GeoMath.bearing(last.lon, last.lat, this.lastFusedGps.lon, this.lastFusedGps.lat);
                if (this.lastFusedGps.locDirection == -1.0f) {
                    this.lastFusedGps.locDirection = this.lastFusedGps.bearing;
                }
            }
            // Before the add, the fix two back loses its link tables; after the add it is
            // third-newest, and the transition and observation steps read these tables only for
            // the newest two. getMatchedLink returns null for a fix cleared this way.
            if (this.gpsBuffer.size() > 1) {
                this.gpsBuffer.get(this.gpsBuffer.size() - 2).point2Links = null;
                this.gpsBuffer.get(this.gpsBuffer.size() - 2).obsMatrix_ = null;
            }
            // The new fix must be last in the buffer before pruning and matching, because both
            // passes take the last element as the current fix and the one before it as the
            // previous fix; matchWithLinks runs first and calcFusedLocation second.
            this.gpsBuffer.add(this.lastFusedGps);
            // Pruning measures age from the new fix's timestamp, so the new fix itself is never
            // removed here.
            this.removeOldBufferedGps(this.lastFusedGps.timeStamp);
            this.matchWithLinks(this.lastFusedGps);
            this.calcFusedLocation(this.lastFusedGps);
            final GPSInternalWrapper gps = this.lastFusedGps;
            if (gps.fused_) {
                if (gps.flpSource4Statistics == 1) {
                    gps.flpSource4Statistics = 3;
                }
                else if (gps.flpSource4Statistics == 11) {
                    gps.flpSource4Statistics = 13;
                }
                else {
                    gps.flpSource4Statistics = 14;
                }
            }
        }
        return this.lastFusedGps;
    }

    /**
     * calcFusedLocation calls the listener's onReady each time the Viterbi link passes the
     * observation-cost limit and is then rejected by one of the three direction checks.
     */
    public void setFusionListener(final FlpReadyListener listener) {
        this.fusionListener = listener;
    }

    public void setHandler(final Handler handler) {
        this.handler = handler;
    }

    private void setAnchor(final double lng, final double lat) {
        this.anchorLon = lng;
        this.anchorLat = lat;
    }

    /**
     * Looks up the FusionFlags of the link calcFusedLocation finally accepted for the fix; null
     * when the fix had no accepted link or fuseLocation cleared its link tables.
     */
    private FusionFlags getMatchedLink(final GPSInternalWrapper gpsPt) {
        if (gpsPt != null && gpsPt.point2Links != null && gpsPt.matchLink_ != null) {
            return gpsPt.point2Links.get(gpsPt.matchLink_);
        }
        return null;
    }

    /**
     * Wraps the new fix, the VDR location and the delta into lastFusedGps; matching waits for
     * fuseLocation.
     */
    public void onLocation(final Location location, final DidiVDRLocation vdrLoc, final long gpsToFlpDelta) {
        this.lastFusedGps = new GPSInternalWrapper(location, vdrLoc, gpsToFlpDelta);
        // The VDR sample is recorded before the anchor moves, so its direction runs from the
        // previous fix to this one.
        this.recordVdrPoint(this.lastFusedGps);
        this.setAnchor(location.getLongitude(), location.getLatitude());
    }

    /**
     * Drops samples more than 15 older than currentTime. Matches are gathered first and removed
     * afterwards, because removing from an ArrayList inside its for-each loop would throw
     * ConcurrentModificationException.
     */
    private void removeOldVdrPoints(final long currentTime) {
        final List<MatchBounds> deleteList = new ArrayList<MatchBounds>();
        for (final MatchBounds point : this.vdrPoints) {
            if (currentTime - point.getTimeStamp() > 15L) {
                deleteList.add(point);
            }
        }
        this.vdrPoints.removeAll(deleteList);
    }

    /**
     * Empties the GPS buffer; the next fix then has no previous fix, so calcFusedLocation skips
     * its transition step.
     */
    public void clearBuffer() {
        if (this.gpsBuffer != null && this.gpsBuffer.size() > 0) {
            this.gpsBuffer.clear();
        }
    }

    // Matches the newest buffered fix against nearby road links (Viterbi over observation and transition costs)
    private void calcFusedLocation(final GPSInternalWrapper gpsWrapper) {
        // Reads the newest buffered fix and writes its fusion_lon_, fusion_lat_, fused_,
        // matchLink_ and link tables. The Viterbi link with the lowest score can still be rejected
        // by an observation-cost limit or by three direction checks; when it is rejected or
        // absent, the fused point is the raw fix. restrainFusedPosition then adjusts the point,
        // and updateBearing may rewrite the bearing. The fix's point2Links, obsMatrix_ and
        // transMatrix_ are written with put and must be non-null maps.
        if (this.gpsBuffer.size() <= 0) {
            FlpLogger.log("[FLP] --> BadGpsFusion\uff1ano buffer gps");
            return;
        }
        final int bufferIndex = this.gpsBuffer.size() - 1;
        // A null index set means no links can be queried; the fused point falls back to the raw
        // fix and nothing else is updated, fused_ included.
        final int[] indices = GeoMath.coverageIndices(gpsWrapper.lon, gpsWrapper.lat, 200, "");
        if (indices == null) {
            this.gpsBuffer.get(bufferIndex).fusion_lon_ = gpsWrapper.lon;
            this.gpsBuffer.get(bufferIndex).fusion_lat_ = gpsWrapper.lat;
            return;
        }
        final LinkBrief[] retLinkBriefs = new LinkQueryLatch().queryLinks(indices[0], indices[1], indices[2], indices[3], 100L);
        // An empty or null link result also falls back to raw coordinates, and the two cases are
        // logged apart.
        if (retLinkBriefs == null || retLinkBriefs.length <= 0) {
            this.gpsBuffer.get(bufferIndex).fusion_lon_ = gpsWrapper.lon;
            this.gpsBuffer.get(bufferIndex).fusion_lat_ = gpsWrapper.lat;
            if (retLinkBriefs != null) {
                FlpLogger.log("flp core link brief count is zero :");
            }
            else {
                FlpLogger.log("flp core link brief is null:");
            }
            return;
        }
        final GPSInternalWrapper curPos = this.gpsBuffer.get(bufferIndex);
        GPSInternalWrapper lastPos = null;
        final List<NetLocation> netLocations = new ArrayList<NetLocation>();
        // Keeps network locations less than 60 older than the fix, newest first because the list
        // is walked backwards.
        for (int i = this.netLocations.size() - 1; i >= 0; --i) {
            if (gpsWrapper.timeStamp - this.netLocations.get(i).getTimeStamp() < 60L) {
                netLocations.add(this.netLocations.get(i));
            }
        }
        final ArrayList<Float> retainDists = new ArrayList<Float>();
        final ArrayList<Float> angleDiffRet = new ArrayList<Float>();
        final ArrayList<Float> angleDiffs = new ArrayList<Float>();
        final ArrayList<Float> nonTunnelDists = new ArrayList<Float>();
        int routePlanCount = 0;
        // For every queried link, computes its FusionFlags against the fix and stores them in
        // point2Links under its linkId. It also collects each link's gpsSignal (for all links and,
        // separately, for non-tunnel links) and its confidenceLimit for the statistics below; a
        // repeated linkId overwrites the earlier entry.
        for (int linkIndex = 0; linkIndex < retLinkBriefs.length; ++linkIndex) {
            final LinkBrief link = retLinkBriefs[linkIndex];
            if (link.kind == 1024 || link.linkId == 65536L) {
                curPos.isContainMainSideRoad = true;
            }
            final FusionFlags fusionFlags = GeoMath.linkFlags(link, curPos);
            if (!fusionFlags.tunnelFlag) {
                nonTunnelDists.add(fusionFlags.gpsSignal);
            }
            retainDists.add(fusionFlags.gpsSignal);
            angleDiffRet.add(fusionFlags.confidenceLimit);
            if (link.isRoutePlan) {
                ++routePlanCount;
            }
            curPos.point2Links.put(link.linkId, fusionFlags);
        }
        if (nonTunnelDists.size() > 0) {
            Collections.sort(nonTunnelDists);
            // Percentiles are taken by index (int)(size * p) into the sorted list: with 5 values
            // the 50% index is 2 and the 80% index is 4; with 4 values they are 2 and 3.
            curPos.verticalDist50 = nonTunnelDists.get((int)(nonTunnelDists.size() * 0.5));
        }
        if (retainDists.size() > 0) {
            Collections.sort(retainDists);
            // Angle differences need a GPS bearing; a bearing of exactly 0 counts as none and
            // leaves angleDiffs50 and angleDiffs80 untouched.
            if (curPos.bearing > 0.0f) {
                for (final Float flt : angleDiffRet) {
                    angleDiffs.add((float)GeoMath.angleDiff(curPos.bearing, flt));
                }
            }
            curPos.dists50 = retainDists.get((int)(retainDists.size() * 0.5));
            curPos.dists80 = retainDists.get((int)(retainDists.size() * 0.8));
            if (angleDiffs.size() > 0) {
                Collections.sort(angleDiffs);
                curPos.angleDiffs50 = angleDiffs.get((int)(angleDiffs.size() * 0.5));
                curPos.angleDiffs80 = angleDiffs.get((int)(angleDiffs.size() * 0.8));
            }
            // Fraction of queried links that are on the planned route, e.g. 2 of 8 gives 0.25.
            curPos.planCount = routePlanCount / (float)retLinkBriefs.length;
        }
        // The speed fed to the cost model is the fix's own speed for the first fix, and otherwise
        // the distance to the previous fix over the time between them. dt is clamped to at least
        // 1, so two fixes with the same timestamp do not divide by zero. Example: 30 apart with dt
        // 2 gives 15.
        float estimateSpeed = curPos.speed;
        if (bufferIndex >= 1) {
            long dt = curPos.timeStamp - this.gpsBuffer.get(bufferIndex - 1).timeStamp;
            if (dt < 1L) {
                dt = 1L;
            }
            final long deltaTime = dt;
            estimateSpeed = (float)GeoMath.distance(curPos.lon, curPos.lat, this.gpsBuffer.get(bufferIndex - 1).lon, this.gpsBuffer.get(bufferIndex - 1).lat) / (float)deltaTime;
        }
        if (bufferIndex >= 1) {
            lastPos = this.gpsBuffer.get(bufferIndex - 1);
        }
        // Observation cost per link from ViterbiSolver.predictCost; lower is better, since the
        // minimum wins later. A negative result leaves the link out of obsMatrix_, and values
        // above 10 are clipped, so 12.3 is stored as 10.
        if (curPos.point2Links != null) {
            for (int i = 0; i < retLinkBriefs.length; ++i) {
                if (curPos.point2Links.containsKey(retLinkBriefs[i].linkId)) {
                    final float prob = ViterbiSolver.predictCost(lastPos, curPos, curPos.point2Links.get(retLinkBriefs[i].linkId), netLocations, retLinkBriefs[i], estimateSpeed);
                    if (prob >= 0.0f) {
                        float limitedProb;
                        if (prob > 10.0f) {
                            limitedProb = 10.0f;
                        }
                        else {
                            limitedProb = prob;
                        }
                        curPos.obsMatrix_.put(retLinkBriefs[i].linkId, limitedProb);
                    }
                }
            }
        }
        // The first queried fix finds no stored briefs, so it only stores its own and skips
        // transitions.
        if (this.lastLinkBriefs == null) {
            this.lastLinkBriefs = retLinkBriefs.clone();
        }
        else {
            if (lastPos != null) {
                GeoMath.angleDiff(lastPos.bearing, curPos.bearing);
                final float dist = (float) GeoMath.distance(lastPos.lon, lastPos.lat, curPos.lon, curPos.lat);
                float vdrChange;
                // VDR turn between the two fixes: when both are valid (at most 360) it is their
                // sum, when only the current one is valid it is that value, and when the current
                // one is invalid it is 361. A value over 360 switches the cost formula below.
                if (lastPos.vdrAngleChange <= 360.0f && curPos.vdrAngleChange <= 360.0f) {
                    vdrChange = lastPos.vdrAngleChange + curPos.vdrAngleChange;
                }
                else if (curPos.vdrAngleChange <= 360.0f) {
                    vdrChange = curPos.vdrAngleChange;
                }
                else {
                    vdrChange = 361.0f;
                }
                // up to five best candidate links of each fix
                long[] curLinks = null;
                if (curPos.obsMatrix_ != null && curPos.obsMatrix_.size() > 0) {
                    int topCount;
                    if (curPos.obsMatrix_.size() > 5) {
                        topCount = 5;
                    }
                    else {
                        topCount = curPos.obsMatrix_.size();
                    }
                    curLinks = new long[topCount];
                    int pos = 0;
                    final List<Map.Entry<Long, Float>> entries = new ArrayList<Map.Entry<Long, Float>>(curPos.obsMatrix_.entrySet());
                    // Entries are ordered by the motionHelper comparator, and the first topCount
                    // keys are taken.
                    Collections.sort(entries, this.motionHelper);
                    for (final Map.Entry<Long, Float> entry : entries) {
                        if (pos < topCount) {
                            curLinks[pos++] = entry.getKey();
                        }
                        else {
                            break;
                        }
                    }
                }
                long[] lastLinks = null;
                if (lastPos.obsMatrix_ != null && lastPos.obsMatrix_.size() > 0) {
                    int topCount2;
                    if (lastPos.obsMatrix_.size() > 5) {
                        topCount2 = 5;
                    }
                    else {
                        topCount2 = lastPos.obsMatrix_.size();
                    }
                    lastLinks = new long[topCount2];
                    int pos2 = 0;
                    final List<Map.Entry<Long, Float>> entries2 = new ArrayList<Map.Entry<Long, Float>>(lastPos.obsMatrix_.entrySet());
                    Collections.sort(entries2, this.motionHelper);
                    for (final Map.Entry<Long, Float> entry2 : entries2) {
                        if (pos2 < topCount2) {
                            lastLinks[pos2++] = entry2.getKey();
                        }
                        else {
                            break;
                        }
                    }
                }
                // Transitions are computed only when both fixes have candidates; prob2 is indexed
                // [previous link][current link].
                if (lastLinks != null && curLinks != null) {
                    final int[][] prob2 = ViterbiSolver.calcTransProbability(this.lastLinkBriefs, retLinkBriefs, lastLinks, curLinks);
                    if (prob2 != null) {
                        for (int i = 0; i < curLinks.length; ++i) {
                            final long curId = curLinks[i];
                            final FusionFlags curFlag = curPos.point2Links.get(curId);
                            if (curFlag != null) {
                                // A link's base cost is the sum of its sourceType and usedSnr
                                // flags, truncated to int.
                                final int curBaseCost = (int)(curFlag.sourceType + curFlag.usedSnr);
                                for (int j = 0; j < lastLinks.length; ++j) {
                                    final long lastId = lastLinks[j];
                                    final FusionFlags lastFlag = lastPos.point2Links.get(lastId);
                                    if (lastFlag != null) {
                                        final int lastBaseCost = (int)(lastFlag.sourceType + lastFlag.usedSnr);
                                        // Transition cost is the table value adjusted by both
                                        // links' base costs and by the raw travel distance, taken
                                        // as an absolute value. Example: 150 - 20 + 30 - 50 = 110,
                                        // so with an unknown VDR turn the stored cost is 110 / 110
                                        // = 1.0.
                                        final int tpcost = (int)(prob2[j][i] - lastBaseCost + curBaseCost - dist);
                                        final int fixedCost = Math.abs(tpcost);
                                        // Each current link keeps a map from previous link id to
                                        // transition cost, created on first use and written back
                                        // into transMatrix_.
                                        Map<Long, Float> transMap = curPos.transMatrix_.get(curId);
                                        if (transMap == null) {
                                            transMap = new HashMap<Long, Float>();
                                        }
                                        if (vdrChange > 360.0f) {
                                            transMap.put(lastId, (float)(fixedCost / 110.0));
                                        }
                                        else {
                                            // With a valid VDR turn the transition blends two
                                            // likelihoods: exp(-cost / 110) weighted 0.7, and the
                                            // agreement between the links' direction change and
                                            // the VDR turn, exp(-|delta - turn| / 10), weighted
                                            // 0.3. The blend is stored as a negative log. Example:
                                            // cost 110 and a perfect turn match give -ln(0.7 *
                                            // 0.368 + 0.3), about 0.584.
                                            float superProb = (float)Math.exp(-Math.abs(GeoMath.angleDelta(lastFlag.confidenceLimit, curFlag.confidenceLimit) - vdrChange) / 10.0);
                                            superProb = (float)-Math.log((float)Math.exp(-Math.abs(fixedCost / 110.0)) * 0.7 + superProb * 0.3);
                                            transMap.put(lastId, superProb);
                                        }
                                        curPos.transMatrix_.put(curId, transMap);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This fix's briefs become the previous briefs for the next call, even when there was
            // no previous fix.
            this.lastLinkBriefs = null;
            this.lastLinkBriefs = retLinkBriefs.clone();
        }
        // The Viterbi step combines the tables of lastPos (possibly null) and curPos into
        // curPos.viterbi_. The lowest score wins; on equal scores the first one met in map
        // iteration order wins.
        ViterbiSolver.computeViterbiStep(lastPos, curPos);
        float minVProb = Float.MAX_VALUE;
        Long bestMatchedIdV = null;
        for (final Map.Entry<Long, Float> entry3 : curPos.viterbi_.entrySet()) {
            if (entry3.getValue() < minVProb) {
                minVProb = entry3.getValue();
                bestMatchedIdV = entry3.getKey();
            }
        }
        // link used for fusion; the checks below may reject the Viterbi result
        Long bestMatchedId = bestMatchedIdV;
        if (bestMatchedIdV != null) {
            // The winner's own observation cost must be at most 1.5, otherwise no link is used;
            // this rejection does not call the listener.
            final float minObsProb = curPos.obsMatrix_.get(bestMatchedIdV);
            if (minObsProb > 1.5) {
                bestMatchedId = null;
                FlpLogger.log("");
            }
            else {
                final FusionFlags bestVFusionFlag = curPos.point2Links.get(bestMatchedIdV);
                // Turn check: walks VDR samples from the newest back, summing their VDR changes
                // until the sum exceeds 40, and goes back as many buffered fixes as samples
                // walked. Example: changes 15, 20 and 10 reach 45 at the third sample, so the fix
                // at size - 3 is used. If that fix's accepted link points within 20 of the
                // candidate although the VDR turn since then exceeds 40, the candidate is
                // rejected.
                if (this.vdrPoints != null && this.vdrPoints.size() > 0) {
                    float vdrDistSums = 0.0f;
                    int vdrPointCount = 0;
                    GPSInternalWrapper preGps = null;
                    int preIndex = this.vdrPoints.size() - 1;
                    while (preIndex >= 0) {
                        vdrDistSums += this.vdrPoints.get(preIndex).getMaxValue();
                        ++vdrPointCount;
                        if (vdrDistSums > 40.0f && this.gpsBuffer.size() >= vdrPointCount) {
                            preGps = this.gpsBuffer.get(this.gpsBuffer.size() - vdrPointCount);
                            break;
                        }
                        --preIndex;
                    }
                    if (preGps != null) {
                        final FusionFlags matchedLink = this.getMatchedLink(preGps);
                        if (matchedLink != null && Math.abs(matchedLink.confidenceLimit - bestVFusionFlag.confidenceLimit) < 20.0f) {
                            // Each rejection is reported as an analytics event carrying the values
                            // that led to it, and it is also logged.
                            final HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("", String.valueOf(vdrDistSums));
                            map.put("vdr_point_count", String.valueOf(vdrPointCount));
                            map.put("link_turn_direction", String.valueOf(matchedLink.confidenceLimit));
                            map.put("link_match_direction", String.valueOf(bestVFusionFlag.confidenceLimit));
                            Omega.trackEvent("no_fusion_by_link_direction", map);
                            FlpLogger.log("[FLP] --> BadGpsFusion\uff1ano_fusion_by_link_direction:" + vdrDistSums + "," + vdrPointCount + "," + matchedLink.confidenceLimit + "," + bestVFusionFlag.confidenceLimit);
                            bestMatchedId = null;
                        }
                    }
                }
                // Straight-line check on more than 8 samples: over each consecutive pair it sums
                // the VDR change, the GPS bearing change and the anchor-bearing change, so 9
                // samples give 8 pairs. When all three sums agree within 10, yet the candidate
                // direction is more than 20 from the GPS bearing and its gpsSignal exceeds 15, the
                // candidate is rejected.
                if (bestMatchedId != null && this.vdrPoints != null && this.vdrPoints.size() > 8) {
                    float vdrDistSums = 0.0f;
                    float bearingAngleSums = 0.0f;
                    float bearingAngleChanges = 0.0f;
                    for (int i = this.vdrPoints.size() - 2; i >= 0; --i) {
                        final MatchBounds preGpsVdrMatchRow = this.vdrPoints.get(i);
                        final MatchBounds curGpsVdrMatchRow = this.vdrPoints.get(i + 1);
                        vdrDistSums += curGpsVdrMatchRow.getMaxValue();
                        bearingAngleSums += GeoMath.angleDelta(preGpsVdrMatchRow.getMinValue(), curGpsVdrMatchRow.getMinValue());
                        bearingAngleChanges += GeoMath.angleDelta(preGpsVdrMatchRow.getAngle(), curGpsVdrMatchRow.getAngle());
                    }
                    if (Math.abs(vdrDistSums - bearingAngleSums) < 10.0f && Math.abs(vdrDistSums - bearingAngleChanges) < 10.0f && GeoMath.angleDiff(bestVFusionFlag.confidenceLimit, curPos.bearing) > 20.0 && bestVFusionFlag.gpsSignal > 15.0f) {
                        final HashMap<String, Object> map2 = new HashMap<String, Object>();
                        map2.put("", String.valueOf(vdrDistSums));
                        map2.put("", String.valueOf(bearingAngleChanges));
                        map2.put("bearing_sum", String.valueOf(bearingAngleSums));
                        map2.put("bearing", String.valueOf(curPos.bearing));
                        map2.put("line_direction", String.valueOf(bestVFusionFlag.confidenceLimit));
                        map2.put("min_dist", String.valueOf(bestVFusionFlag.gpsSignal));
                        Omega.trackEvent("no_fusion_by_vdr_angle", map2);
                        FlpLogger.log("[FLP] --> BadGpsFusion\uff1ano_fusion_by_vdr_angle:" + vdrDistSums + "," + bearingAngleChanges + "," + bearingAngleSums + "," + curPos.bearing + "," + bestVFusionFlag.confidenceLimit + "," + bestVFusionFlag.gpsSignal);
                        bestMatchedId = null;
                    }
                }
                // Without VDR samples only the GPS bearing is checked. Up to 7 consecutive fix
                // pairs, going back from the newest, are inspected. A fix counts when its bearing
                // is above 3, differs from the candidate direction by more than 40, and changed by
                // less than 10 from the fix before. More than 5 counts, so at least 6 of 7, reject
                // the candidate.
                if (bestMatchedId != null && (this.vdrPoints == null || this.vdrPoints.isEmpty())) {
                    float maxBearingAngle = Float.MIN_VALUE;
                    float minBearingAngle = Float.MAX_VALUE;
                    int preIndex = this.gpsBuffer.size() - 1;
                    int maxGpsPointCount = 0;
                    int outLinkCount = 0;
                    while (preIndex >= 1 && maxGpsPointCount < 7) {
                        final GPSInternalWrapper preGpsPoint = this.gpsBuffer.get(preIndex - 1);
                        final GPSInternalWrapper curGpsPoint = this.gpsBuffer.get(preIndex);
                        final float bearingAngle = curGpsPoint.bearing;
                        if (bearingAngle > 3.0f) {
                            final double linkMatchAngleDiff = GeoMath.angleDiff(bestVFusionFlag.confidenceLimit, bearingAngle);
                            final float curGpsAngleChange = Math.abs(curGpsPoint.bearing - preGpsPoint.bearing);
                            if (linkMatchAngleDiff > 40.0 && curGpsAngleChange < 10.0f) {
                                maxBearingAngle = Math.max(maxBearingAngle, curGpsPoint.bearing);
                                minBearingAngle = Math.min(minBearingAngle, curGpsPoint.bearing);
                                ++outLinkCount;
                            }
                        }
                        ++maxGpsPointCount;
                        --preIndex;
                    }
                    if (outLinkCount > 5) {
                        final HashMap<String, Object> map3 = new HashMap<String, Object>();
                        map3.put("max_gps_bearing", String.valueOf(maxBearingAngle));
                        map3.put("min_gps_bearing", String.valueOf(minBearingAngle));
                        map3.put("link_match_direction", String.valueOf(bestVFusionFlag.confidenceLimit));
                        Omega.trackEvent("no_fusion_by_gps_bearing", map3);
                        FlpLogger.log("[FLP] --> BadGpsFusion\uff1ano_fusion_by_gps_bearing:" + maxBearingAngle + "," + minBearingAngle + "," + bestVFusionFlag.confidenceLimit);
                        bestMatchedId = null;
                    }
                }
                // The listener is told whenever one of the three checks above rejected the link.
                if (bestMatchedId == null && this.fusionListener != null) {
                    this.fusionListener.onReady();
                }
                else if (bestMatchedId == null) {
                    FlpLogger.log("[FLP] --> no fusion listener is null");
                }
            }
            // When the winner fits very well (cost below 0.1), the accumulated Viterbi scores are
            // replaced by this fix's observation map object, so the next step starts from
            // observation costs alone. This happens even when a check rejected the link.
            if (minObsProb < 0.1) {
                curPos.viterbi_ = curPos.obsMatrix_;
            }
        }
        // Accepted link: accuracy is capped at 20 when the observation cost is below 0.2. The
        // link's hdop and speedLimit values become the fused longitude and latitude only when its
        // gpsSignal exceeds retainDist; otherwise the raw fix is kept and fused_ is cleared.
        if (bestMatchedId != null) {
            curPos.fused_ = true;
            final FusionFlags fusionFlags2 = curPos.point2Links.get(bestMatchedId);
            final float matchedProb = curPos.obsMatrix_.get(bestMatchedId);
            if (matchedProb < 0.2 && curPos.accuracy > 20.0f) {
                curPos.accuracy = 20.0f;
            }
            if (fusionFlags2.gpsSignal > curPos.retainDist) {
                curPos.fusion_lon_ = fusionFlags2.hdop;
                curPos.fusion_lat_ = fusionFlags2.speedLimit;
            }
            else {
                curPos.fusion_lon_ = gpsWrapper.lon;
                curPos.fusion_lat_ = gpsWrapper.lat;
                curPos.fused_ = false;
            }
        }
        if (bestMatchedId == null) {
            curPos.fusion_lon_ = gpsWrapper.lon;
            curPos.fusion_lat_ = gpsWrapper.lat;
            curPos.fused_ = false;
        }
        // restrainFusedPosition and updateBearing read the fused_ flag and point set above.
        // updateBearing gets the Viterbi winner even when a check rejected it, while matchLink_
        // records only the accepted link (null otherwise). Exceptions here are logged and
        // swallowed, so fuseLocation still returns the fix.
        try {
            this.restrainFusedPosition(bufferIndex, curPos, estimateSpeed);
            if (bestMatchedIdV != null) {
                this.updateBearing(curPos, curPos.point2Links.get(bestMatchedIdV), curPos.obsMatrix_.get(bestMatchedIdV));
            }
            curPos.matchLink_ = bestMatchedId;
            this.gpsBuffer.set(this.gpsBuffer.size() - 1, curPos);
        }
        catch (Exception e) {
            FlpLogger.log("[FLP] --> BadGpsFusion.calcFusedLoc() exception:" + e.getMessage());
        }
    }

    /**
     * Posts a MatcherTask bound to this instance to the handler; it does nothing while no handler
     * is set.
     */
    public void scheduleBufferClear() {
        if (this.handler != null) {
            this.handler.post(new MatcherTask(this));
        }
    }

    /**
     * Removes buffered fixes more than 300 older than currentTime; matches are collected first and
     * then removed in a single removeAll.
     */
    private void removeOldBufferedGps(final long currentTime) {
        final List<GPSInternalWrapper> oldGpsList = new ArrayList<GPSInternalWrapper>();
        for (final GPSInternalWrapper netLoc : this.gpsBuffer) {
            if (currentTime - netLoc.timeStamp > 300L) {
                oldGpsList.add(netLoc);
            }
        }
        this.gpsBuffer.removeAll(oldGpsList);
    }

    // Matches the newest buffered fix against the links derived from network locations
    private void matchWithLinks(final GPSInternalWrapper gpsPos) {
        // Writes fusion_lon, fusion_lat, fused, matchLink and smoothLink of the newest fix. With
        // at most one network location it only copies the raw fix and leaves fused untouched.
        // Otherwise the Viterbi result is projected onto its link, and a series of checks may
        // clear or set fused. Their order matters, because a later check can undo an earlier one.
        final int lastIndex = this.gpsBuffer.size() - 1;
        if (this.netLocations.size() <= 1) {
            this.gpsBuffer.get(lastIndex).fusion_lon = gpsPos.lon;
            this.gpsBuffer.get(lastIndex).fusion_lat = gpsPos.lat;
            return;
        }
        final GPSInternalWrapper curPos = this.gpsBuffer.get(this.gpsBuffer.size() - 1);
        GPSInternalWrapper lastPos = null;
        // When the selector yields a current network location and candidates exist,
        // propagateFromTime works over the buffer. Otherwise, when there is a previous fix, the
        // tables are rebuilt here for the newest fix alone.
        final NetLocation currNetLoc = this.netLocationSelector.addNewLocations(this.netLocations);
        if (currNetLoc != null && this.linkMap.size() > 0) {
            this.netLocationSelector.propagateFromTime(this.gpsBuffer, this.linkMap, currNetLoc);
        }
        else if (lastIndex >= 1) {
            lastPos = this.gpsBuffer.get(lastIndex - 1);
            final Map<String, NlpCandidate> lastLinkMap = new HashMap<String, NlpCandidate>();
            final Map<String, NlpCandidate> currLinkMap = new HashMap<String, NlpCandidate>();
            for (final Map.Entry<String, NlpCandidate> e : this.linkMap.entrySet()) {
                // Candidates for the previous fix are those taken at or before it and less than 60
                // earlier; candidates for the current fix are any within 60 on either side of it.
                if (lastPos != null && lastPos.timeStamp - e.getValue().timeMs >= 0L && lastPos.timeStamp - e.getValue().timeMs < 60L) {
                    lastLinkMap.put(e.getKey(), e.getValue());
                }
                if (Math.abs(gpsPos.timeStamp - e.getValue().timeMs) < 60L) {
                    currLinkMap.put(e.getKey(), e.getValue());
                }
            }
            // Transitions need candidates on both sides; otherwise the fix's transition matrix is
            // emptied before the observation and Viterbi steps.
            if (lastLinkMap.size() > 0 && currLinkMap.size() > 0) {
                ViterbiSolver.computeTransMatrix(this.gpsBuffer, lastLinkMap, currLinkMap, lastIndex);
            }
            else {
                curPos.transMatrix.clear();
            }
            ViterbiSolver.computeObsMatrix(this.gpsBuffer, currLinkMap, lastIndex);
            ViterbiSolver.computeViterbi(this.gpsBuffer, lastIndex);
        }
        float minProb = Float.MAX_VALUE;
        String matchedId = "";
        // The lowest Viterbi score wins; matchedId keeps its initial empty value when the map has
        // no entries, which leads into the no-match branch.
        for (final Map.Entry<String, Float> e2 : curPos.viterbi.entrySet()) {
            if (e2.getValue() < minProb) {
                minProb = e2.getValue();
                matchedId = e2.getKey();
            }
        }
        double resLng = 0.0;
        double resLat = 0.0;
        if (matchedId.isEmpty()) {
            FlpLogger.log("[FLP] --> BadGpsFusion\uff1ano matched linkId");
            curPos.fused = false;
            curPos.fusion_lon = curPos.lon;
            curPos.fusion_lat = curPos.lat;
        }
        else {
            curPos.matchLink = this.linkMap.get(matchedId);
            // Projection of the raw fix onto the matched link; a projection equal to the raw point
            // counts as not fused.
            final double[] predictor = GeoMath.projectOnLink(curPos, this.linkMap.get(matchedId));
            resLng = predictor[0];
            resLat = predictor[1];
            if (predictor[0] == curPos.lon && predictor[1] == curPos.lat) {
                curPos.fused = false;
            }
            else {
                curPos.fused = true;
                curPos.smoothLink = this.linkMap.get(matchedId);
            }
            NlpCandidate lastMatchLink = null;
            if (lastIndex >= 1) {
                lastPos = this.gpsBuffer.get(lastIndex - 1);
                lastMatchLink = lastPos.matchLink;
                // A Viterbi score more than 1 above that of the previous fix's matched link clears
                // fused.
                if (lastMatchLink != null && lastPos.viterbi.containsKey(lastMatchLink.name) && curPos.viterbi.containsKey(matchedId) && curPos.viterbi.get(matchedId) - lastPos.viterbi.get(lastMatchLink.name) > 1.0f) {
                    curPos.fused = false;
                }
            }
            // An observation cost above 0.5 clears fused.
            if (curPos.obsMatrix.containsKey(matchedId) && curPos.obsMatrix.get(matchedId) > 0.5) {
                curPos.fused = false;
            }
            // Jump check: the projection lies 70 or more from the previous raw fix although the
            // raw fix barely moved. This clears fused on the same link (move at most 40), and also
            // on a different link whose first point has the same timestamp (move under 40).
            if (lastPos != null && lastMatchLink != null) {
                final double[] lastNlpCandidateFix = GeoMath.projectOnLink(curPos, curPos.matchLink);
                final double lastNlpCandidateFixDist = GeoMath.distance(lastPos.lon, lastPos.lat, lastNlpCandidateFix[0], lastNlpCandidateFix[1]);
                final double gpsMoveDist = GeoMath.distance(curPos.lon, curPos.lat, lastPos.lon, lastPos.lat);
                if (gpsMoveDist <= 40.0 && lastNlpCandidateFixDist >= 70.0 && curPos.matchLink.name.equals(lastPos.matchLink.name)) {
                    curPos.fused = false;
                }
                if (gpsMoveDist < 40.0 && lastNlpCandidateFixDist >= 70.0 && !curPos.matchLink.name.equals(lastPos.matchLink.name) && curPos.matchLink.first.getTimeStamp() == lastPos.matchLink.first.getTimeStamp()) {
                    curPos.fused = false;
                }
            }
            // Good agreement sets fused again, even after the checks above: link direction within
            // 20 of the bearing, speed above 3 and observation cost below 0.7. Only the checks
            // after this line can still clear it.
            if (GeoMath.angleDiff(curPos.matchLink.score, curPos.bearing) < 20.0 && curPos.speed > 3.0f && curPos.obsMatrix.get(curPos.matchLink.name) < 0.7) {
                curPos.fused = true;
            }
            long realLinkTime;
            // The link's time is its second point's timestamp when that is valid, else its first
            // point's.
            if (curPos.matchLink.second.tsIsValid()) {
                realLinkTime = curPos.matchLink.second.getTimeStamp();
            }
            else {
                realLinkTime = curPos.matchLink.first.getTimeStamp();
            }
            // A link more than 45 older than the fix, with an observation cost above 0.3, is not
            // used.
            if (curPos.timeStamp - realLinkTime > 45L && curPos.obsMatrix.get(curPos.matchLink.name) > 0.3) {
                curPos.fused = false;
            }
            // Finds the buffered fix within the last 120 that lies closest to the newest network
            // location; if that fix is more than 80 older than the current one, fused is cleared.
            // Example: nearest fix at 100 and current fix at 190 give 90, so no fusion.
            final NetLocation lastNetLoc = this.netLocations.get(this.netLocations.size() - 1);
            double minNLDis = Double.MAX_VALUE;
            int minPos = lastIndex;
            for (int i = lastIndex; i >= 0; --i) {
                if (curPos.timeStamp - this.gpsBuffer.get(i).timeStamp <= 120L) {
                    final double dis = GeoMath.distance(lastNetLoc.getLon(), lastNetLoc.getLat(), this.gpsBuffer.get(i).lon, this.gpsBuffer.get(i).lat);
                    if (dis < minNLDis) {
                        minNLDis = dis;
                        minPos = i;
                    }
                }
            }
            if (curPos.timeStamp - this.gpsBuffer.get(minPos).timeStamp > 80L) {
                curPos.fused = false;
            }
            // Counts earlier fixes, newest first, whose own matched link time is later than this
            // link's. The walk stops at the first fix not newer than realLinkTime, and fixes
            // without a link or with an empty link name are skipped. More than 5 such fixes clear
            // fused.
            int realLinkTimeBiggerCnt = 0;
            if (lastIndex > 1) {
                for (int j = lastIndex - 1; j >= 0; --j) {
                    final long diff = this.gpsBuffer.get(j).timeStamp - realLinkTime;
                    if (diff <= 0L) {
                        break;
                    }
                    if (this.gpsBuffer.get(j).matchLink == null) {
                        continue;
                    }
                    if (this.gpsBuffer.get(j).matchLink.name.equals("")) {
                        continue;
                    }
                    long linkTime;
                    if (this.gpsBuffer.get(j).matchLink.second.tsIsValid()) {
                        linkTime = this.gpsBuffer.get(j).matchLink.second.getTimeStamp();
                    }
                    else {
                        linkTime = this.gpsBuffer.get(j).matchLink.first.getTimeStamp();
                    }
                    if (linkTime <= realLinkTime) {
                        continue;
                    }
                    ++realLinkTimeBiggerCnt;
                }
            }
            if (realLinkTimeBiggerCnt > 5) {
                curPos.fused = false;
                FlpLogger.log("[FLP] --> BadGpsFusion\uff1avirtual link late");
            }
            // Needs at least three earlier fixes. The heading between the two previous raw fixes
            // is compared with the heading from the previous raw fix to the projection. A turn of
            // more than 100, at a speed above 2 and with the projection over 40 from the previous
            // fused point, clears fused; both bearings must be positive to count.
            if (lastIndex > 2) {
                final double vector1 = GeoMath.bearing(this.gpsBuffer.get(lastIndex - 2).lon, this.gpsBuffer.get(lastIndex - 2).lat, this.gpsBuffer.get(lastIndex - 1).lon, this.gpsBuffer.get(lastIndex - 1).lat);
                final double vector2 = GeoMath.bearing(this.gpsBuffer.get(lastIndex - 1).lon, this.gpsBuffer.get(lastIndex - 1).lat, resLng, resLat);
                final double predictDis = GeoMath.distance(this.gpsBuffer.get(lastIndex - 1).fusion_lon, this.gpsBuffer.get(lastIndex - 1).fusion_lat, resLng, resLat);
                if (curPos.speed > 2.0f && vector1 > 0.0 && vector2 > 0.0 && predictDis > 40.0 && GeoMath.angleDiff(vector1, vector2) > 100.0) {
                    curPos.fused = false;
                    FlpLogger.log("[FLP] --> BadGpsFusion\uff1apos angle change much");
                }
            }
            this.smoothFusedPosition(curPos, lastPos, predictor);
        }
        // Final rule for every branch: a fused point less than 20 from the raw fix is dropped, and
        // the raw fix is used instead.
        if (GeoMath.distance(curPos.lon, curPos.lat, curPos.fusion_lon, curPos.fusion_lat) < 20.0) {
            curPos.fused = false;
            curPos.fusion_lon = curPos.lon;
            curPos.fusion_lat = curPos.lat;
        }
        this.gpsBuffer.set(lastIndex, curPos);
    }

    /**
     * Raises accuracy to 20 for a poor match (cost over 4), then keeps a bearing reference built
     * from well-matched links (cost at most 0.1). A new base is taken when none exists, when the
     * base is older than 30, or when this match beats the one that set it; the fix's bearing then
     * becomes that link's direction. Later fixes add their VDR turns to the base, e.g. base 90
     * with turns 5 and 3 gives GeoMath.addAngle(90, 8). The base is dropped after 60 or at the
     * first invalid VDR value.
     */
    private void updateBearing(final GPSInternalWrapper curPos, final FusionFlags matchResult, final float probability) {
        if (probability > 4.0f && curPos.accuracy < 20.0f) {
            curPos.accuracy = 20.0f;
        }
        if (probability <= 0.1) {
            if (this.bearingBase < 0.0f || (this.bearingBase >= 0.0f && (curPos.timeStamp - this.bearingBaseTime > 30L || probability < this.bearingBaseDist))) {
                this.bearingBase = matchResult.confidenceLimit;
                this.bearingBaseDist = probability;
                this.bearingBaseTime = curPos.timeStamp;
                this.bearingAngles.clear();
                curPos.bearing = this.bearingBase;
                this.bearingCount = 0;
            }
        }
        if (curPos.timeStamp - this.bearingBaseTime > 60L) {
            this.bearingBase = -1.0f;
            this.bearingBaseDist = -1.0f;
            this.bearingBaseTime = -1L;
            this.bearingAngles.clear();
            this.bearingCount = 0;
        }
        else if (curPos.timeStamp - this.bearingBaseTime > 0L && this.bearingBase >= 0.0f) {
            if (curPos.vdrAngleChange <= 360.0f) {
                this.bearingAngles.add(curPos.vdrAngleChange);
                ++this.bearingCount;
            }
            else {
                this.bearingBase = -1.0f;
                this.bearingBaseDist = -1.0f;
                this.bearingBaseTime = -1L;
                this.bearingAngles.clear();
                this.bearingCount = 0;
            }
            if (this.bearingBase >= 0.0f && this.bearingAngles.size() == this.bearingCount) {
                float sum = 0.0f;
                for (final float angle : this.bearingAngles) {
                    sum += angle;
                }
                curPos.bearing = (float)GeoMath.addAngle(this.bearingBase, sum);
            }
        }
    }

    /**
     * Chooses fusion_lon and fusion_lat after matchWithLinks has decided fused. A fused fix starts
     * at the projection and may be moved back toward its raw point. An unfused fix may carry the
     * previous fused point along, counting smoothCount down so the effect ends after a few fixes.
     */
    private void smoothFusedPosition(final GPSInternalWrapper curPos, final GPSInternalWrapper lastPos, final double[] predictor) {
        final NlpCandidate matchLink = curPos.matchLink;
        // lastPos is null for the buffer's only fix: nothing to smooth against
        final NlpCandidate last_matchLink = lastPos != null ? lastPos.matchLink : null;
        if (curPos.fused) {
            curPos.fusion_lon = predictor[0];
            curPos.fusion_lat = predictor[1];
            // Same link on two fused fixes: when the pull from raw point to projection grew and
            // the previous fix matched at a lower cost, the pull is scaled by 0.5 + 0.5 * last /
            // current. Example: pulls of 10 and 40 give 0.625, so the fused point ends 25 from the
            // raw fix.
            if (lastPos != null && lastPos.fused && matchLink.name.equals(last_matchLink.name)) {
                final double lastMoveDist = GeoMath.distance(lastPos.lon, lastPos.lat, lastPos.fusion_lon, lastPos.fusion_lat);
                final double moveDist = GeoMath.distance(curPos.lon, curPos.lat, curPos.fusion_lon, curPos.fusion_lat);
                final double currAngleDiff = GeoMath.angleDiff(matchLink.score, curPos.bearing);
                final double lastAngleDiff = GeoMath.angleDiff(last_matchLink.score, lastPos.bearing);
                if (moveDist > lastMoveDist && lastPos.obsMatrix.get(matchLink.name) < curPos.obsMatrix.get(matchLink.name)) {
                    double ratio = lastMoveDist / moveDist;
                    ratio = ratio * 0.5 + 0.5;
                    curPos.fusion_lon = curPos.lon + (curPos.fusion_lon - curPos.lon) * ratio;
                    curPos.fusion_lat = curPos.lat + (curPos.fusion_lat - curPos.lat) * ratio;
                }
                else if (currAngleDiff - lastAngleDiff > 10.0 && currAngleDiff > 40.0 && curPos.speed < 3.0f && curPos.speed > 1.0f) {
                    curPos.fusion_lon = curPos.lon + (lastPos.fusion_lon - curPos.lon) * 0.8;
                    curPos.fusion_lat = curPos.lat + (lastPos.fusion_lat - curPos.lat) * 0.8;
                }
            }
        }
        else if (lastPos == null) {
            curPos.fusion_lon = curPos.lon;
            curPos.fusion_lat = curPos.lat;
        }
        else {
            double bearing = GeoMath.bearing(lastPos.lon, lastPos.lat, curPos.lon, curPos.lat);
            final double moveDist2 = GeoMath.distance(lastPos.lon, lastPos.lat, curPos.lon, curPos.lat);
            // Moves over 60: the previous fused point is shifted by the raw displacement, using
            // the fix's own bearing when the movement bearing is undefined. After a fused fix the
            // count starts at 4, and each following unfused fix uses one; at 0 the values are left
            // as they were.
            if (moveDist2 > 60.0) {
                if (bearing < 0.0) {
                    bearing = curPos.bearing;
                }
                final double dist = GeoMath.distance(lastPos.lon, lastPos.lat, curPos.lon, curPos.lat);
                final double offsetLon = dist * Math.sin(Math.toRadians(bearing));
                final double offsetLat = dist * Math.cos(Math.toRadians(bearing));
                final double[] point = GeoMath.offsetPoint(lastPos.fusion_lon, lastPos.fusion_lat, offsetLon, offsetLat);
                if (lastPos.fused) {
                    curPos.smoothCount = 4;
                    curPos.fusion_lon = point[0];
                    curPos.fusion_lat = point[1];
                }
                else if (lastPos.smoothCount > 0) {
                    curPos.smoothCount = lastPos.smoothCount - 1;
                    curPos.fusion_lon = point[0];
                    curPos.fusion_lat = point[1];
                }
            }
            else if (moveDist2 < 30.0) {
                // Moves under 30 interpolate from the raw fix toward the previous fused point,
                // with weight smoothCount / 4 read from the current fix before it is updated; e.g.
                // 2 gives halfway. Moves from 30 to 60 change nothing here.
                final double smoothedLon = curPos.lon + curPos.smoothCount / 4.0 * (lastPos.fusion_lon - curPos.lon);
                final double smoothedLat = curPos.lat + curPos.smoothCount / 4.0 * (lastPos.fusion_lat - curPos.lat);
                if (lastPos.fused) {
                    curPos.smoothCount = 3;
                    curPos.fusion_lon = smoothedLon;
                    curPos.fusion_lat = smoothedLat;
                }
                else if (lastPos.smoothCount > 0) {
                    curPos.smoothCount = lastPos.smoothCount - 1;
                    curPos.fusion_lon = smoothedLon;
                    curPos.fusion_lat = smoothedLat;
                }
            }
            // A zero fused coordinate is replaced by the raw fix.
            if (curPos.fusion_lon == 0.0 || curPos.fusion_lat == 0.0) {
                curPos.fusion_lon = curPos.lon;
                curPos.fusion_lat = curPos.lat;
            }
        }
    }

    /**
     * Adjusts the underscore fused point written by calcFusedLocation. distToFused is measured
     * once on entry, so the later steps compare against the original pull. A stationary fix
     * (standalone flag set, or speed at most 0.1) keeps raw coordinates only when its pull is
     * under 1 and the previous fix was not fused. Otherwise it carries the previous fused point
     * along the raw movement.
     */
    private void restrainFusedPosition(final int bufferIndex, final GPSInternalWrapper curPos, final float speed) {
        final float distToFused = (float)GeoMath.distance(curPos.lon, curPos.lat, curPos.fusion_lon_, curPos.fusion_lat_);
        if (bufferIndex >= 1) {
            final GPSInternalWrapper preGps = this.gpsBuffer.get(bufferIndex - 1);
            if (curPos.standalone || curPos.speed <= 0.1) {
                curPos.smoothCount_ = 0;
                if (distToFused < 1.0f && !preGps.fused_) {
                    curPos.fusion_lon_ = curPos.lon;
                    curPos.fusion_lat_ = curPos.lat;
                }
                else {
                    final float distMove = (float)GeoMath.distance(preGps.lon, preGps.lat, curPos.lon, curPos.lat);
                    float bearMove = (float)GeoMath.bearing(preGps.lon, preGps.lat, curPos.lon, curPos.lat);
                    if (bearMove < 0.0f) {
                        curPos.fusion_lon_ = preGps.fusion_lon_;
                        curPos.fusion_lat_ = preGps.fusion_lat_;
                    }
                    final float offsetLon = distMove * (float)Math.sin(Math.toRadians(bearMove));
                    final float offsetLat = distMove * (float)Math.cos(Math.toRadians(bearMove));
                    final double[] point = GeoMath.offsetPoint(preGps.fusion_lon_, preGps.fusion_lat_, offsetLon, offsetLat);
                    curPos.fusion_lon_ = point[0];
                    curPos.fusion_lat_ = point[1];
                }
            }
            else {
                // keep the fused point at most retainDist away from the raw fix
                if (distToFused > curPos.retainDist) {
                    final float bearMove = (float)GeoMath.bearing(curPos.lon, curPos.lat, curPos.fusion_lon_, curPos.fusion_lat_);
                    if (bearMove < 0.0f) {
                        // An undefined bearing ends the method here and skips the checks below.
                        return;
                    }
                    // The point is placed distToFused - retainDist from the raw fix along the same
                    // bearing; e.g. a pull of 50 with retainDist 20 leaves 30.
                    final float distRerun = distToFused - curPos.retainDist;
                    final float offsetLon = distRerun * (float)Math.sin(Math.toRadians(bearMove));
                    final float offsetLat = distRerun * (float)Math.cos(Math.toRadians(bearMove));
                    final double[] point2 = GeoMath.offsetPoint(curPos.lon, curPos.lat, offsetLon, offsetLat);
                    curPos.fusion_lon_ = point2[0];
                    curPos.fusion_lat_ = point2[1];
                }
                // Any of up to four previous fixes being fused counts, fewer when the buffer is
                // shorter.
                final boolean lastFused = preGps.fused_
                        || bufferIndex >= 2 && this.gpsBuffer.get(bufferIndex - 2).fused_
                        || bufferIndex >= 3 && this.gpsBuffer.get(bufferIndex - 3).fused_
                        || bufferIndex >= 4 && this.gpsBuffer.get(bufferIndex - 4).fused_;
                if (!curPos.fused_ && lastFused) {
                    // fusion just stopped: carry the previous fused point along the raw movement
                    final float bearMove = (float)GeoMath.bearing(preGps.lon, preGps.lat, curPos.lon, curPos.lat);
                    final float distMove = (float)GeoMath.distance(preGps.lon, preGps.lat, curPos.lon, curPos.lat);
                    final float offsetLon = distMove * (float)Math.sin(Math.toRadians(bearMove));
                    final float offsetLat = distMove * (float)Math.cos(Math.toRadians(bearMove));
                    final double[] point = GeoMath.offsetPoint(preGps.fusion_lon_, preGps.fusion_lat_, offsetLon, offsetLat);
                    curPos.fusion_lon_ = point[0];
                    curPos.fusion_lat_ = point[1];
                    // isRestrain marks a point carried this way, and the remaining check is
                    // skipped.
                    curPos.isRestrain = true;
                    return;
                }
                // On the first fused fix after an unfused one, a fused point more than 70 from the
                // previous raw fix is moved halfway back toward the raw fix.
                if (curPos.fused_ && !this.gpsBuffer.get(bufferIndex - 1).fused_) {
                    final float distLastGps_curFusedGps = (float)GeoMath.distance(this.gpsBuffer.get(bufferIndex - 1).lon, this.gpsBuffer.get(bufferIndex - 1).lat, curPos.fusion_lon_, curPos.fusion_lat_);
                    if (distLastGps_curFusedGps > 70.0f) {
                        curPos.fusion_lon_ = curPos.fusion_lon_ * 0.5 + curPos.lon * 0.5;
                        curPos.fusion_lat_ = curPos.fusion_lat_ * 0.5 + curPos.lat * 0.5;
                    }
                }
            }
        }
        else if (curPos.fused_) {
            // First fix in the buffer: only a fused fix is adjusted, with the same cap as above,
            // and an original pull above 70 then halves the remaining offset to the raw fix.
            if (distToFused > curPos.retainDist) {
                final float bearMove2 = (float)GeoMath.bearing(curPos.lon, curPos.lat, curPos.fusion_lon_, curPos.fusion_lat_);
                if (bearMove2 < 0.0f) {
                    return;
                }
                final float distRerun2 = distToFused - curPos.retainDist;
                final float offsetLon2 = distRerun2 * (float)Math.sin(Math.toRadians(bearMove2));
                final float offsetLat2 = distRerun2 * (float)Math.cos(Math.toRadians(bearMove2));
                final double[] point3 = GeoMath.offsetPoint(curPos.lon, curPos.lat, offsetLon2, offsetLat2);
                curPos.fusion_lon_ = point3[0];
                curPos.fusion_lat_ = point3[1];
            }
            if (distToFused > 70.0f) {
                curPos.fusion_lon_ = curPos.fusion_lon_ * 0.5 + curPos.lon * 0.5;
                curPos.fusion_lat_ = curPos.fusion_lat_ * 0.5 + curPos.lat * 0.5;
            }
        }
    }
}

/*
 * Scores candidate links for a sequence of GPS points as a hidden-state chain. Every score is a
 * cost equal to the negative natural log of a probability, so a lower score means a likelier
 * candidate. computeObsMatrix gives a point one cost per candidate, and computeTransMatrix gives
 * it costs from each earlier candidate to each current one. computeViterbi then adds these to the
 * previous point's viterbi map and keeps the minimum per candidate, so point i must be done after
 * point i-1. predictCost and calcTransProbability pass features to JniUtils and fall back to 10 or
 * null when that call throws.
 */
package fusion;

import com.didi.flp.data_structure.GPSInternalWrapper;
import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.v2.JniUtils;
import vdr.config.GeoMath;
import didi.flp.sdk.model.FusionFlags;
import didi.flp.sdk.model.NlpCandidate;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ViterbiSolver {
    /**
     * Returns the negative log of the native predictor's probability, so 0.5 gives about 0.693 and
     * 1 gives 0. The value 10 is returned when bctx is null, when gpsSignal exceeds 400, when the
     * native call throws, or when it returns a negative value.
     */
    public static float predictCost(GPSInternalWrapper lastLoc, GPSInternalWrapper nextLoc, FusionFlags bctx,
                                    List<NetLocation> bs, LinkBrief linkBrief, float curAvgSpeet) {
        if (bctx == null) return 10;
        if (bctx.gpsSignal > 400)
        {
            return 10;
        }

        float errDis = 0;

        // These are equality tests against 65536 and 1024, not bit tests, so a kind with both bits
        // set yields 0 for both flags.
        float lastCodeZero = linkBrief.kind == (1 << 16) ? 1 : 0;
        float lastCodeOne = linkBrief.kind == (1 << 10) ? 1 : 0;

        // errDis stays 0 unless tunnelFlag is set and at least two geoPreLink points exist.
        // gpsSource 0 uses the first two points, and any other value uses the last two in reverse.
        if(bctx.tunnelFlag && linkBrief.geoPreLinkCnt>=2){
            int firstIndex, secondIndex, deltaIndex;
            if (bctx.gpsSource == 0) { //前向约束
                firstIndex = 0;
                secondIndex = 1;
                deltaIndex = 1;
            } else { //后向约束
                firstIndex = linkBrief.geoPreLinkCnt - 1;
                secondIndex = firstIndex - 1;
                deltaIndex = -1;
            }
            double[] utmPoint = GeoMath.a(linkBrief.geoPreLink[firstIndex].lon, linkBrief.geoPreLink[firstIndex].lat);
            double[] utmPreOne = GeoMath.a(linkBrief.geoPreLink[secondIndex].lon, linkBrief.geoPreLink[secondIndex].lat);
            // Math.abs is applied before multiplying by deltaIndex, so the result is never
            // negative for gpsSource 0 and never positive otherwise.
            errDis = (float)(deltaIndex * Math.abs((float)GeoMath.a(utmPoint[0], utmPoint[1], nextLoc.lon, nextLoc.lat) * Math.cos(Math.toRadians(GeoMath.b((float)GeoMath.c(utmPoint[0], utmPoint[1], nextLoc.lon, nextLoc.lat), (float)GeoMath.c(utmPreOne[0], utmPreOne[1], utmPoint[0], utmPoint[1]))))));
        }

        // Base cost grows linearly with gpsSignal. For example, a signal of 60 gives 2.
        float cost = (float)(bctx.gpsSignal/30.0);

        float angleDiff = (float) GeoMath.b((float)nextLoc.bearing, bctx.confidenceLimit);
        float bearingCost = cost;
        // Only above 1.39 speed and with a known bearing does the angle term apply. An angleDiff
        // of about 57.3 is 1 radian, so the cost is multiplied by 2 cubed: 2 becomes 16.
        if(nextLoc.speed > 1.39 && nextLoc.bearing>=0){
            bearingCost = (float)(cost*Math.pow((1 + Math.toRadians(angleDiff)), 3));
        }

        float tunnelCost = bearingCost;
        if(bctx.gpsSignal > 0 && bctx.tunnelFlag ){
            // Subtracting log(0.8) adds about 0.223 when in a tunnel with a positive signal.
            tunnelCost = (float)(bearingCost - Math.log(0.8));
        }

        float shede = bctx.tunnelFlag ? 1 : 0;
        float vdrDiff = -1;
        float gpsDiff = -1;
        float matchDiff = -1;
        float matchGap = -1;
        float primDiff = -1;
        // A feature that cannot be computed is sent as -1 rather than left out, which keeps the
        // array's length and positions fixed.
        vdrDiff = nextLoc.vdrAngle >= 0 && bctx.confidenceLimit >=0 ? (float) GeoMath.b(nextLoc.vdrAngle, bctx.confidenceLimit) : -1;
        gpsDiff = nextLoc.locDirection > 0 ? (float) GeoMath.b(nextLoc.locDirection, bctx.confidenceLimit) : -1;

        // The divisor must be positive; otherwise -1 is used, so there is no division by zero.
        float gapToGps50 = nextLoc.dists50 > 0 ? bctx.gpsSignal/nextLoc.dists50 : -1;
        float gapToGps80 = nextLoc.dists80 > 0 ? bctx.gpsSignal/nextLoc.dists80 : -1;

        float verticalGapToGps50 = nextLoc.verticalDist50 > 0 ? bctx.gpsSignal/nextLoc.verticalDist50 : -1;
        NlpCandidate candidate = nextLoc.matchLink;
        if (candidate != null) {
            matchGap = candidate.score >= 0 && bctx.confidenceLimit>=0 ? (float) GeoMath.b(candidate.score, bctx.confidenceLimit) : -1;
            matchDiff = (float) GeoMath.b((float)nextLoc.bearing, candidate.score);
            primDiff = (float) GeoMath.a(bctx.hdop, bctx.speedLimit, nextLoc.fusion_lon, nextLoc.fusion_lat);
        }
        float plannerAngle = -1;
        float gapToPlannerAngle = -1;
        // Needs at least two entries in bs. The direction is taken from the second entry toward
        // the first.
        if(bs.size() > 1){
            plannerAngle = (float)GeoMath.c(bs.get(1).getLon(), bs.get(1).getLat(), bs.get(0).getLon(), bs.get(0).getLat());
            gapToPlannerAngle = plannerAngle >= 0 && bctx.confidenceLimit >= 0 ? (float)GeoMath.b(plannerAngle, bctx.confidenceLimit) : -1;
        }
        float disFirstToGps = -1;
        float angleFirstToGps = -1;
        float gapFirstToGps = -1;
        float angleFirstToCur = -1;
        float disFirstToCur = -1;
        float timeFirstToCur = -1;
        // All first-entry features need a non-empty bs; timeFirstToCur is the absolute timestamp
        // gap, converted to float.
        if(bs.size() > 0){
            disFirstToGps = (float)GeoMath.a(bs.get(0).getLon(), bs.get(0).getLat(), bctx.hdop, bctx.speedLimit);
            angleFirstToGps = (float)GeoMath.c(bs.get(0).getLon(), bs.get(0).getLat(), bctx.hdop, bctx.speedLimit);
            gapFirstToGps = angleFirstToGps >= 0 ? (float)GeoMath.b(angleFirstToGps, bctx.confidenceLimit) : -1;
            angleFirstToCur = (float)GeoMath.c(bs.get(0).getLon(), bs.get(0).getLat(), nextLoc.lon, nextLoc.lat);
            disFirstToCur = (float)GeoMath.a(bs.get(0).getLon(), bs.get(0).getLat(), nextLoc.lon, nextLoc.lat);
            timeFirstToCur = Math.abs(nextLoc.timeStamp-bs.get(0).getTimeStamp());
        }

        float primaryRoute = (float) (linkBrief.isRoutePlan ? 1 : 0);
        float containMainRoad = (float)(nextLoc.isContainMainSideRoad ? 1 : 0);
        float brakeOne = lastCodeZero;
        float brakeTwo = lastCodeOne;
        // The array holds 37 values. Their order is the only thing tying each value to a slot in
        // what JniUtils.predictObs receives, so inserting or reordering entries shifts every later
        // feature.
        float[] parameters = {nextLoc.speed, (float)nextLoc.locDirection, nextLoc.isVdrAngle, bctx.confidenceLimit, bctx.gpsSignal, (float)(angleDiff), shede, cost, bearingCost, tunnelCost,
                primDiff, matchGap, matchDiff, plannerAngle, disFirstToGps, angleFirstToGps, angleFirstToCur, gapToPlannerAngle, nextLoc.dists50, nextLoc.dists80,
                nextLoc.angleDiffs50, nextLoc.angleDiffs80, vdrDiff, gpsDiff, gapToGps50, gapToGps80, gapFirstToGps, primaryRoute, curAvgSpeet, containMainRoad, errDis,
                nextLoc.verticalDist50, verticalGapToGps50, brakeOne, brakeTwo, disFirstToCur, timeFirstToCur};

        float prob = 0;
        try {
            prob = JniUtils.predictObs(parameters);
        }catch (Throwable e){
            return 10;
        }

        if (prob >= 0.0) {
            return (float)-Math.log(prob);

        } else {
            return 10;
        }

    }

    //计算道路转移概率
    public static int[][] calcTransProbability(LinkBrief[] lastLinkBrief, LinkBrief[] linkBrief, long[] startPoint, long[] endPoint) {
        // The previous links are placed first and the current links after them in one array. The
        // result is null if startPoint or endPoint is null, or if the native call throws.
        LinkBrief[] zipLinkBrief = new LinkBrief[lastLinkBrief.length + linkBrief.length];
        System.arraycopy(lastLinkBrief, 0, zipLinkBrief, 0, lastLinkBrief.length);
        System.arraycopy(linkBrief, 0, zipLinkBrief, lastLinkBrief.length, linkBrief.length);
        int[][] routeDistance = null;
        try {
            if (startPoint != null && endPoint != null) {
                routeDistance = JniUtils.calcTransProbability(zipLinkBrief, startPoint, endPoint);
            }
        }catch(Throwable e){
            return null;
        }
        return routeDistance;
    }

    /**
     * Works on the underscore fields keyed by Long. Here the outer key of transMatrix_ is the
     * current candidate and the inner keys are previous candidates, the reverse of
     * computeTransMatrix. Without transitions, viterbi_ becomes the same map object as obsMatrix_.
     * Otherwise viterbi_ must already exist.
     */
    public static void computeViterbiStep(GPSInternalWrapper step_t_1, GPSInternalWrapper step_t) {
        // 没有转移矩阵时直接使用观测值
        if(step_t.transMatrix_ == null){
            step_t.viterbi_ = step_t.obsMatrix_;
        }
        else if (step_t.transMatrix_.size() == 0){
            step_t.viterbi_ = step_t.obsMatrix_;
        }
        else {
            for (Map.Entry<Long, Map<Long,Float>> transEntry : step_t.transMatrix_.entrySet()) {

                // 初始化最小值
                float minViterbi = Float.MAX_VALUE;

                // 遍历k-1时刻候选link到current时刻候选link的的转移概率（代价）累计和，寻找隐藏状态的最短路径
                for (Map.Entry<Long, Float> transEle : transEntry.getValue().entrySet()) {
                    // With no previous step or no previous Viterbi map, minViterbi stays at
                    // Float.MAX_VALUE, so nothing is written for this candidate.
                    if(step_t_1 == null)
                        break;
                    if(step_t_1.viterbi_ == null){
                        break;
                    }
                    if (step_t_1.viterbi_.containsKey(transEle.getKey())) {
                        // The path cost through a previous candidate is its accumulated Viterbi
                        // value plus the transition cost. The smallest one is later added to this
                        // candidate's observation cost.
                        float tmpViterbi = step_t_1.viterbi_.get(transEle.getKey()) + transEle.getValue();
                        if (tmpViterbi < minViterbi)
                            minViterbi = tmpViterbi;
                    }
                }

                // 只有能从k-1时刻的某条link转移过来时才更新
                if (minViterbi != Float.MAX_VALUE) {

                    // 最小转移代价累计和 + 当前link的观测概率值 = 当前link的viterbi累计和
                    minViterbi += step_t.obsMatrix_.get(transEntry.getKey());

                    // current时刻 候选link的viterbi值累计和
                    step_t.viterbi_.put(transEntry.getKey(), minViterbi);
                }
            }
        }
    }

    /// 计算观测概率
    public static void computeObsMatrix(List<GPSInternalWrapper> locations, Map<String, NlpCandidate>candidatesWindow, int tIndex) {

        // Fills obsMatrix for the point at tIndex with one cost per candidate in the window. Keys
        // already present are kept, so repeat calls only add new candidates.
        if(tIndex >= locations.size())
            return;

        //记录最近一个有效方向的index
        int validDirect = tIndex - 1;
        // Finds the nearest earlier point moving faster than 2.0, or index 0 if there is none. For
        // tIndex 0 the loop is skipped and the -1 is clamped below.
        for (int t = tIndex - 1; t >= 0; t--) {
            if (locations.get(t).speed > 2.0) {
                validDirect = t;
                break;
            }
            if (t == 0){//前方无有效方向
                validDirect = 0;
            }
        }
        if (validDirect < 0)
            validDirect = 0;

        GPSInternalWrapper currLocation = locations.get(tIndex);
        if (currLocation.obsMatrix == null)
            currLocation.obsMatrix = new ConcurrentHashMap<>();
        for (Map.Entry<String, NlpCandidate> candWindowEntry : candidatesWindow.entrySet()) {
            // Skipping cached keys means a candidate's observation cost is not refreshed once
            // stored.
            if (currLocation.obsMatrix.containsKey(candWindowEntry.getKey()))
                continue;

            String linkId = candWindowEntry.getKey();
            NlpCandidate candidate = candWindowEntry.getValue();

            //GPS到匹配link的垂直距离
            double [] projPoint = GeoMath.a(
                    candidate.first.getLon(), candidate.first.getLat(),
                    candidate.second.getLon(), candidate.second.getLat(),
                    currLocation.lon, currLocation.lat);

            double crossDistance = GeoMath.a(projPoint[0], projPoint[1], currLocation.lon, currLocation.lat);//采样点到link的垂点

            //不满足条件时降低权值
            double kValue = 1;
            // A candidate for which GeoMath.c returns false keeps only 0.8 of the distance term's
            // weight.
            if(GeoMath.c(currLocation, candidate)){

            }
            else{
                kValue = 0.8;
            }

            // 当前GPS与NLP角度差异
            double gpsRooted = 0.0;
            if(locations.size() > 1){
                // A moving point uses the step from the previous point. Otherwise it uses the step
                // from the last fast point, which for tIndex 0 is the point itself.
                if(tIndex > 0 && locations.get(tIndex).speed > 2.0){
                    gpsRooted = GeoMath.c(
                            locations.get(tIndex - 1).lon, locations.get(tIndex - 1).lat,
                            locations.get(tIndex).lon, locations.get(tIndex).lat);
                }
                else{
                    gpsRooted = GeoMath.c(
                            locations.get(validDirect).lon, locations.get(validDirect).lat,
                            locations.get(tIndex).lon, locations.get(tIndex).lat);
                }
            }
            else{
                // With a single location there is no step to measure, so the point's own bearing
                // is used. A negative result below also falls back to it.
                gpsRooted = locations.get(tIndex).bearing;
            }

            // 没有有效方向时使用 bearing
            if(gpsRooted < 0)
                gpsRooted = locations.get(tIndex).bearing;

            double nlpAngleDiff = GeoMath.b(candidate.score, gpsRooted);

            // 与当前 bearing 的角度差异
            double angleDiff = GeoMath.b(candidate.score, currLocation.bearing);

            // 低速弱化角度约束，高速强化角度约束
            double speedRate = currLocation.speed > 10 ? 2 : currLocation.speed/5.0;
            // speedRate is 2 above speed 10, otherwise speed/5, and it shifts weight between the
            // two angle terms. At 2 the nlpAngleDiff term has zero weight. At 0 the angleDiff term
            // has zero weight and the other becomes the constant 0.4·e^-0.1. For speed 5,
            // crossDistance 120, nlpAngleDiff 0 and angleDiff 10, the three terms are about 0.543,
            // 0.2 and 0.164, totalling 0.907.
            double obsRate = 0.6*kValue*Math.exp(-0.1*Math.pow(crossDistance/120, 1))
                    + 0.4*(1-speedRate/2)*Math.exp(-0.1*Math.pow(nlpAngleDiff/5, speedRate))
                    + 0.4*speedRate/2* Math.exp(-0.1*Math.pow(angleDiff/5, speedRate));

            // The 0.907 above becomes a cost of about 0.098. When the distance and both angle
            // differences are 0, with speedRate above 0 and kValue 1, the rate is 1.0 and the cost
            // is 0.
            float obsProb = -(float)Math.log(obsRate);
            currLocation.obsMatrix.put(linkId, obsProb);
        }
        // The same object is written back, so this set leaves the list's contents unchanged.
        locations.set(tIndex, currLocation);
    }

    /**
     * Stores costs as transMatrix[previous key][current key]. Pairs already present are kept, so
     * repeat calls only add new pairs.
     */
    public static void computeTransMatrix(List<GPSInternalWrapper> locations, Map<String, NlpCandidate>prevCanndidates, Map<String, NlpCandidate>currCanndidates, int tIndex) {
        if (tIndex >= locations.size())
            return;

        GPSInternalWrapper currLocation = locations.get(tIndex);

        if (currLocation.transMatrix == null)
            currLocation.transMatrix = new ConcurrentHashMap<>();

        for (Map.Entry<String, NlpCandidate> prevCand : prevCanndidates.entrySet()) {

            NlpCandidate pCand = prevCand.getValue();
            if (!currLocation.transMatrix.containsKey(prevCand.getKey()))
                currLocation.transMatrix.put(prevCand.getKey(), new ConcurrentHashMap<>());

            for (Map.Entry<String, NlpCandidate> currCand : currCanndidates.entrySet()) {

                if (currLocation.transMatrix.get(prevCand.getKey()).containsKey(currCand.getKey()))
                    continue;

                NlpCandidate cCand = currCand.getValue();

                Map<String, Float> candTransition = currLocation.transMatrix.get(prevCand.getKey());

                // Staying on the same candidate costs 0, so that pair skips the geometry below.
                boolean addFlag = (currCand.getKey().equals(prevCand.getKey()));

                if(addFlag){
                    candTransition.put(currCand.getKey(), 0.0f);
                    currLocation.transMatrix.put(prevCand.getKey(), candTransition);
                    continue;
                }

                // Both candidates are handled through GeoMath.e against the current point's
                // position, and their projDist is then measured with GeoMath.a.
                double [] prevProjPoint = GeoMath.e(
                        pCand.first.getLon(), pCand.first.getLat(),
                        pCand.second.getLon(), pCand.second.getLat(),
                        currLocation.lon, currLocation.lat);

                double [] currProjPoint = GeoMath.e(
                        cCand.first.getLon(), cCand.first.getLat(),
                        cCand.second.getLon(), cCand.second.getLat(),
                        currLocation.lon, currLocation.lat);

                // 计算两个投影点的距离
                double projDist = GeoMath.a(prevProjPoint[0], prevProjPoint[1],
                        currProjPoint[0], currProjPoint[1]);

                double projAngleDiff = Math.abs(GeoMath.b(currLocation.locDirection, pCand.score)
                        - (GeoMath.b(currLocation.locDirection, cCand.score)));

                // Each factor falls off exponentially. A projDist of 100 gives e^-1, about 0.368,
                // and a projAngleDiff of 80 gives the same.
                double directionDiff = Math.exp(-1 * projAngleDiff / 80);
                double distanceDiff = Math.exp(-1 * projDist / 100);
                double timeDiff = 0.0;

                long prevTime = 0;
                long currTime = 0;

                // Each candidate's time comes from its first endpoint when tsIsValid is true,
                // otherwise from its second.
                if (pCand.first.tsIsValid())
                    prevTime = pCand.first.getTimeStamp();
                else
                    prevTime = pCand.second.getTimeStamp();

                if (cCand.first.tsIsValid())
                    currTime = cCand.first.getTimeStamp();
                else
                    currTime =  cCand.second.getTimeStamp();

                long gap = currTime - prevTime;

                // No penalty applies when the current candidate is not older than the previous
                // one. A gap of -3 gives e^-1, about 0.368.
                if (gap >= 0L) {
                    timeDiff = 1.0;
                } else if (gap < 0L) {
                    timeDiff = (float) Math.exp(gap / 3.0);
                }

                // With projDist 100, equal angles and a non-negative gap, prob is 0.110 + 0.2 +
                // 0.5 = 0.810, giving a cost of about 0.210. The best case, 1.0, costs 0.
                double prob = 0.3 * distanceDiff + 0.2 * directionDiff + 0.5 * timeDiff;
                candTransition.put(currCand.getKey(), (float) -Math.log(prob));
                currLocation.transMatrix.put(prevCand.getKey(), candTransition);
            }
        }

        locations.set(tIndex, currLocation);
    }

    /**
     * Reads obsMatrix and transMatrix at tIndex and viterbi at tIndex-1, so both matrices for this
     * point and the previous point's result must already be present. propagateFromIndex calls it
     * with an index of at least 1.
     */
    public static void computeViterbi(List<GPSInternalWrapper> locations, int tIndex) {

        if (tIndex >= locations.size())
            return;

        if (locations.get(tIndex).viterbi == null)
            locations.get(tIndex).viterbi = new ConcurrentHashMap<>();

        if (locations.size() <= 1){
            // The fallbacks assign obsMatrix itself, so viterbi and obsMatrix then share one map
            // object.
            locations.get(tIndex).viterbi = locations.get(tIndex).obsMatrix;
            return;
        }

        if( (locations.get(tIndex).transMatrix == null) || (locations.get(tIndex-1).viterbi == null) || (locations.get(tIndex).transMatrix.size() <= 0) || (locations.get(tIndex-1).viterbi.size() <= 0)){
            locations.get(tIndex).viterbi = locations.get(tIndex).obsMatrix;
            return;
        }

        for (Map.Entry<String, Float> currEle : locations.get(tIndex).obsMatrix.entrySet()) {

            // Candidates already holding a Viterbi value are skipped, so earlier results are not
            // overwritten.
            if (locations.get(tIndex).viterbi.containsKey(currEle.getKey()))
                continue;

            float minViterbi = Float.MAX_VALUE;

            for (Map.Entry<String, Float> prevEle : locations.get(tIndex-1).viterbi.entrySet()) {
                if (!locations.get(tIndex).transMatrix.containsKey(prevEle.getKey()))
                    continue;
                // Only previous candidates that have a transition to this candidate contribute to
                // its minimum.
                if (!locations.get(tIndex).transMatrix.get(prevEle.getKey()).containsKey(currEle.getKey()))
                    continue;

                float newViterbi = prevEle.getValue() + locations.get(tIndex).transMatrix.get(prevEle.getKey()).get(currEle.getKey()) + currEle.getValue();
                minViterbi = Math.min(minViterbi, newViterbi);
            }

            // If no previous candidate connects, Float.MAX_VALUE is stored. This differs from
            // computeViterbiStep, which writes nothing in that case.
            locations.get(tIndex).viterbi.put(currEle.getKey(), minViterbi);
        }
    }
}

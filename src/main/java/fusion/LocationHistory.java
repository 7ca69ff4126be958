/*
 * Keeps the latest batch of network locations and re-runs matching over a list of GPS points from
 * a chosen point onward. addNewLocations checks whether a batch carries any timestamp not already
 * held and, if so, stores the batch and returns its earliest location. propagateFromTime turns a
 * NetLocation's timestamp into a start index. propagateFromIndex then walks forward one point at a
 * time, filling each point's transition, observation and Viterbi values through ViterbiSolver.
 */
package fusion;

import com.didi.flp.data_structure.GPSInternalWrapper;
import com.didi.flp.data_structure.NetLocation;
import didi.flp.sdk.model.NlpCandidate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationHistory {
    /**
     * Starts as an empty CopyOnWriteArrayList, but addNewLocations replaces it with the caller's
     * list object itself, so later changes to that list show up here.
     */
    public List<NetLocation> history = null;
    public LocationHistory() {
        history = new CopyOnWriteArrayList<>();
    }

    // 与历史对比，有新的时间戳时替换历史并返回最小时间戳的位置
    public NetLocation addNewLocations(List<NetLocation> newLocations) {
        List<NetLocation> locations = new ArrayList<>();
        if (newLocations.size() == 0 || this.history == null)
            return null;


        // Only timestamps are compared. With history at 100 and 200 and a batch at 200 and 300,
        // one timestamp is new, so history becomes the batch and the location at 200 is returned.
        // The minimum is taken over the whole batch, repeats included.
        Set<Long> historyTimeSet = new HashSet<>();
        for(NetLocation loc : this.history){
            historyTimeSet.add(loc.getTimeStamp());
        }

        int noneRepeatSize = 0;
        for(NetLocation loc : newLocations) {
            if (historyTimeSet.contains(loc.getTimeStamp()))
                continue;

            noneRepeatSize++;
        }

        if(noneRepeatSize == 0)
            return null;

        locations.addAll(newLocations);
        this.history = newLocations;

        if (locations.size() == 0)
            return null;

        NetLocation minimumTS = Collections.min((locations), new TimeStampComparator(this));
        return minimumTS;
    }

    public void propagateFromTime(List<GPSInternalWrapper> internalLocations, Map<String, NlpCandidate> candidateWindow, NetLocation fromTime) {

        int tIndex = internalLocations.size() - 1;

        for (; tIndex >= 0; --tIndex) {
            // Scans back from the newest point for the first one older than fromTime minus 30. For
            // timestamps 0, 20, 40, 60, 80 and fromTime 70 the limit is 40, so tIndex is 1 and
            // recomputation starts at index 2.
            if (internalLocations.get(tIndex).timeStamp < fromTime.getTimeStamp() - 30L)
                break;
        }
        // If no point is old enough, the scan ends at -1 and is clamped to 0, so everything from
        // index 1 is recomputed.
        if (tIndex < 0)
            tIndex = 0;

        propagateFromIndex(internalLocations, candidateWindow, tIndex);
    }

    public void propagateFromIndex(List<GPSInternalWrapper> internalLocations, Map<String, NlpCandidate> candidateWindow, int tIndex) {
        // Starts after tIndex and moves forward, because each step reads the Viterbi values that
        // the step before it wrote on point i-1.
        for (int i = tIndex + 1; i < internalLocations.size(); i++) {
            Map<String, NlpCandidate> prevCandidates = new HashMap<>();
            Map<String, NlpCandidate> currCandidates = new HashMap<>();

            for (Map.Entry<String, NlpCandidate> eMap : candidateWindow.entrySet()) {
                // A candidate counts for a point when its timeMs lies within 60 of the point's
                // timestamp, so one candidate may fall in both maps.
                if (Math.abs(internalLocations.get(i - 1).timeStamp - eMap.getValue().timeMs) < 60L) {
                    prevCandidates.put(eMap.getKey(), eMap.getValue());
                }
                if (Math.abs(internalLocations.get(i).timeStamp - eMap.getValue().timeMs) < 60L) {
                    currCandidates.put(eMap.getKey(), eMap.getValue());
                }
            }

            if ((prevCandidates.size() > 0) && (currCandidates.size() > 0)) {
                ViterbiSolver.computeTransMatrix(internalLocations, prevCandidates, currCandidates, i);
            } else {
                // With an empty transMatrix, computeViterbi takes this point's observation costs
                // as its Viterbi values and ignores earlier points.
                internalLocations.get(i).transMatrix.clear();
            }

            ViterbiSolver.computeObsMatrix(internalLocations, currCandidates, i);
            ViterbiSolver.computeViterbi(internalLocations, i);
        }
    }
}

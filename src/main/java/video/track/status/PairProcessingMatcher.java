/*
 * Order does not matter: (PASS_THROUGH, COMPRESSING) and (REMOVING, ABSENT) both match, while
 * (ABSENT, PASS_THROUGH) does not.
 */
package video.track.status;

import androidx.annotation.NonNull;

import com.garvilix.fusion.video.transcoder.engine.TrackStatus;

/**
 * Matches when either status is COMPRESSING or REMOVING.
 */
public class PairProcessingMatcher implements TrackStatusMatcher {
    @Override
    public boolean matches(@NonNull TrackStatus status1, @NonNull TrackStatus status2) {
        return  status1 == TrackStatus.COMPRESSING
                || status2 == TrackStatus.COMPRESSING
                || status1 == TrackStatus.REMOVING
                || status2 == TrackStatus.REMOVING ;
    }
}

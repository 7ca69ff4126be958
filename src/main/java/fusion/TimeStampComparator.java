/*
 * Orders NetLocation objects by ascending timestamp, as used by Collections.min in
 * LocationHistory. It compares with < and > rather than subtracting, which stays correct for any
 * pair of long values.
 */
package fusion;

import com.didi.flp.data_structure.NetLocation;

import java.util.Comparator;

public class TimeStampComparator implements Comparator<NetLocation> {
    public final LocationHistory parentRef;

    public TimeStampComparator(LocationHistory parentRef) {
        this.parentRef = parentRef;
    }

    @Override
    public int compare(NetLocation l1, NetLocation l2) {
        if (l1.getTimeStamp() > l2.getTimeStamp()) {
            return 1;
        } else if (l1.getTimeStamp() < l2.getTimeStamp()) {
            return -1;
        } else {
            return 0;
        }
    }
}

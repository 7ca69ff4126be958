/*
 * Plain holder pairing up to two NetLocation results with a name, time, score, flag and distance;
 * score starts at -1 and the rest at empty, null or zero.
 */
package didi.flp.sdk.model;

import com.didi.flp.data_structure.NetLocation;

public class NlpCandidate {
    public String name = "";
    public long timeMs = 0L;
    public NetLocation first = null;
    public NetLocation second = null;
    public float score = -1.0f;
    public int flag = 0;
    public float distance = 0.0f;
}

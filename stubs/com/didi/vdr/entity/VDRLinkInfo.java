/* Part of the location SDK's dead-reckoning model (outside code, not served): the road link the
 * map matched, as the shade identifier reads it. Called members only. */
package com.didi.vdr.entity;

public class VDRLinkInfo {
    /** The matched link's id; 0 or less when none matched. */
    public long mPlanLinkID;
    /** The link's direction in degrees, 0 north, clockwise. */
    public float mPlanDirection;
}

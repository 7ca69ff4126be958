/*
 * Segment holder with start and end points plus bearing, speed and accuracy, each starting at -1.
 */
package didi.flp.sdk.model;

public class RouteSegment {
    public LonLat start = null;
    public LonLat end = null;
    public float bearing = -1.0f;
    public float speed = -1.0f;
    public float accuracy = -1.0f;
}

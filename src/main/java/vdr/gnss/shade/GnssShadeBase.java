/*
 * Declares an empty public class in the shade package with no members.
 */
package vdr.gnss.shade;

public class GnssShadeBase {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package vdr.gnss.placeholder;

public class ReservedSlot {
}

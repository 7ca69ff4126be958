/*
 * Empty type with no fields, methods or behavior of its own.
 */
package app.pair;

public class AppealMarker {
}

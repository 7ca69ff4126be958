/*
 * Declares a final class with no members, so it holds no constants.
 */
package app.galnozo.config;

public final class GalnozoRiskConstants {
}

/*
 * Empty class with no fields or methods.
 */
package app.hybrid.cache;

public class CacheSupport {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package d.w.a.log;

public class Settings2 {
}

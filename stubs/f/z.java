/*
 * Stand-in for an HTTP SDK type known to the app only by its short name f.z (outside code): the
 * client a caller may hand OkHttpInterceptorFactory. No line of the app calls a member of it and
 * the short name is not decoded, so it declares none.
 */
package f;

public class z {
}

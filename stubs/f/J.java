/*
 * Stand-in for an HTTP SDK type known to the app only by its short name f.J (outside code): the
 * interceptor type OkHttpInterceptorFactory hands back. No line of the app calls a member of it
 * and the short name is not decoded, so it declares none.
 */
package f;

public interface J {
}

/* Stand-in for the maker's router error (outside code, not served): a route that found no screen. */
package lib.common.router.callback;

public class RouteException extends Exception {

    public RouteException(String message) {
        super(message);
    }
}

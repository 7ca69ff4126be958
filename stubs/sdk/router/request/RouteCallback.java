package sdk.router.request;

/**
 * Stand-in for the maker's route callback (outside code, not served): told whether a route found
 * its screen.
 */
public interface RouteCallback {
    void onResult(RouteRequest request, boolean found);
}

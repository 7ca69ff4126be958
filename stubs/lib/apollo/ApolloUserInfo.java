/* Stand-in for the remote-config SDK's user facts (outside code): what the app tells the toggle
 * service about the user, as the request's params. */
package lib.apollo;

public interface ApolloUserInfo {
    String getCityId();

    String getCurrentCityId();

    String getLatitude();

    String getLongitude();

    String getPhone();

    String getToken();

    String getUid();

    String getLanguage();
}

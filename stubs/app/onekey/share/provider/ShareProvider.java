/* Stand-in for the share SDK's channel provider contract (outside code): the program's service
 * table names the same contract app.factories.OneKeyShareHandler, which holds its members. */
package app.onekey.share.provider;

import app.factories.OneKeyShareHandler;

public interface ShareProvider extends OneKeyShareHandler {
}

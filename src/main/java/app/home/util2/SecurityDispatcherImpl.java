/*
 * Supplies identity data to the security SDK when it asks: the phone from ConfigStore, the ticket
 * from the gateway's token, and the uid from DeviceUtils. The values are read on each call, not
 * cached.
 */
package app.home.util2;

import com.didi.security.wireless.ISecurityDispatcher;

import app.gateway.AmGateway;
import app.storage.ConfigStore;
import app.util.DeviceUtils;

public final class SecurityDispatcherImpl implements ISecurityDispatcher {

    @Override
    public void onInit(int resultCode) {
    }

    @Override
    public String getPhone() {
        return ConfigStore.getInstance().getPhone();
    }

    @Override
    public String getTicket() {
        return AmGateway.getInstance().getToken();
    }

    @Override
    public String getUid() {
        return DeviceUtils.getUid();
    }

}

/*
 * Applies a refresh-ticket reply: errno 0 records a new refresh time in LoginStore, and a
 * non-empty ticket is stored and passed to every page listener. A failure is only logged.
 */
package app.login.service;

import com.didi.unifylogin.base.net.pojo.response.RefreshTicketResponse;
import com.didi.unifylogin.listener.LoginListeners;

import app.login.listener.LoginListenerRegistry;
import app.login.state.LoginLogger;
import app.login.store.LoginStore;
import app.net.rpc.RpcService;
import app.util5.StringUtils;

import java.io.IOException;

public class RefreshTicketCallback implements RpcService.RpcCallback<RefreshTicketResponse> {

    public final RefreshTicketManager manager;

    public RefreshTicketCallback(RefreshTicketManager refreshTicketManager) {
        manager = refreshTicketManager;
    }

    @Override
    public void onSuccess(RefreshTicketResponse respones) {
        if (respones == null)
            return;
        // The refresh time and the ticket are handled separately: errno 0 with no ticket still
        // resets the refresh time, and a ticket is stored even with a nonzero errno.
        if (respones.errno == 0)
            LoginStore.getInstance().updateTicketRefreshTime();
        if (!StringUtils.isEmpty(respones.ticket)) {
            LoginLogger.log(RefreshTicketManager.getTag() + " refreshTicket() success");
            LoginStore.getInstance().setTicket(respones.ticket);
            // A null listener list skips notification; listeners get the ticket read back from
            // LoginStore after it has been stored.
            if (LoginListenerRegistry.getPageListeners() != null)
                for (LoginListeners.TicketRefreshListener callback : LoginListenerRegistry.getPageListeners())
                    callback.onTicketRefreshed(LoginStore.getInstance().getTicket());
        }
    }

    @Override
    public void onFailure(IOException e) {
        LoginLogger.log(RefreshTicketManager.getTag() + " refreshTicket() onFailure");
        e.printStackTrace();
    }
}

/*
 * Declares the login-service calls used from outside: ticket refresh, ticket check, the wander and
 * rut requests, password verification, a generic request carrying the ticket, and the business
 * status fetch. Results come back through the listener passed in, except for the refresh and
 * status calls, which take none.
 */
package app.login.service;

import android.content.Context;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

public interface LoginServiceApi {

    void refreshTicket(Context context);

    void refreshTicketIfExpired(Context context, long interval);

    void checkTicket(Context context, LoginListeners.CheckTicketListener verifyCallback);

    void requestWander(Context context, LoginListeners.WanderListener wanderListener);

    void fetchRut(Context context, LoginListeners.DataListener<String> stringLogoutCallback);

    void verifyPassword(Context context, String password, LoginListeners.VerifyPasswordListener passwordCallback);

    void requestWithTicket(Context context, Map<String, Object> requestData, LoginListeners.TicketRequestListener regularLoginCallback);

    void requestBizStatus(Context context);
}

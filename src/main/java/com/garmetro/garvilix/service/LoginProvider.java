/*
 * Registered service handler that blocks the calling thread until the login result stream emits,
 * then returns that integer under "data".
 */
package com.garmetro.garvilix.service;

import shared.app.common.service.BaseServiceHandler;
import shared.app.common.service.ServiceHandler;
import shared.app.common.session.state.LoginStateRepository;
import shared.foundation.spi.meta.annotation.RegisteredService;

import java.util.HashMap;
import java.util.Map;

import n.a.v0.g_2;

@RegisteredService(ServiceHandler.class)
public class LoginProvider extends BaseServiceHandler {

    public int loginResult;

    @Override
    public Map<String, Object> provide(Object state) {
        // A one-element array lets the callback set a flag that provide can read; both sides read
        // and write it while holding this provider's monitor.
        final boolean[] received = {false};
        LoginStateRepository.getInstance().observeLoginResult(new g_2<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                synchronized (LoginProvider.this) {
                    loginResult = integer;
                    received[0] = true;
                    LoginProvider.this.notify();
                }
            }
        }).E();

        synchronized (this) {
            try {
                // Looping on the flag covers spurious wakeups and a callback that ran before wait
                // was reached. On interruption, waiting stops and whatever loginResult holds is
                // returned.
                while (!received[0]) {
                    wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return new HashMap<String, Object>() {
            {
                put("data", loginResult);
            }
        };
    }
}

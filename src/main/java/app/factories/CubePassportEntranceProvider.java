/*
 * Factory for the fourth IApplicationDelegate provider; each call() returns a new
 * CubePassportEntrance and keeps no state between calls.
 */
package app.factories;

import com.didichuxing.xiaojuchefu.initlogin.CubePassportEntrance;

import java.util.concurrent.Callable;

public final class CubePassportEntranceProvider implements Callable<CubePassportEntrance> {
    @Override
    public CubePassportEntrance call() throws Exception {
        return new CubePassportEntrance();
    }
}

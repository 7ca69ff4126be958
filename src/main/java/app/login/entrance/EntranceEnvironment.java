/*
 * Inherits getEnvironment from the support EnvironmentProvider unchanged and only adds a public
 * reference to the CubePassportEntrance it was built with.
 */
package app.login.entrance;

import com.didichuxing.xiaojuchefu.initlogin.CubePassportEntrance;

import app.login.entrance.support.EnvironmentProvider;

public class EntranceEnvironment extends EnvironmentProvider {

    public final CubePassportEntrance entrance;

    public EntranceEnvironment(CubePassportEntrance entrance) {
        this.entrance = entrance;
    }

}

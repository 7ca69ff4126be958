/*
 * Wraps one NimbleLoader.InitStep in a mutable public field, set at construction.
 */
package app.account;

import com.didi.sdk.data.NimbleLoader;

public class InitStepHolder {

    public NimbleLoader.InitStep initStep;

    public InitStepHolder(NimbleLoader.InitStep initStep) {
        this.initStep = initStep;
    }
}

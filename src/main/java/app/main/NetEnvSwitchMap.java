package app.main;

import com.didichuxing.didiam.foundation.net.nethost.NetEnvi;

public final class NetEnvSwitchMap {

    /**
     * Sized from NetEnvi.values(), so every ordinal has a slot.
     */
    public static final int[] $SwitchMap$com$didichuxing$didiam$foundation$net$nethost$NetEnvi = new int[NetEnvi.values().length];

    static {
        $SwitchMap$com$didichuxing$didiam$foundation$net$nethost$NetEnvi[NetEnvi.dev.ordinal()] = 1;
        $SwitchMap$com$didichuxing$didiam$foundation$net$nethost$NetEnvi[NetEnvi.test.ordinal()] = 2;
        $SwitchMap$com$didichuxing$didiam$foundation$net$nethost$NetEnvi[NetEnvi.pre_line.ordinal()] = 3;
        $SwitchMap$com$didichuxing$didiam$foundation$net$nethost$NetEnvi[NetEnvi.line.ordinal()] = 4;
    }
}

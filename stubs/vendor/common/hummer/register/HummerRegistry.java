/* Stand-in for the registry the Hummer engine's build generates for the wallet's Hummer module
 * (outside code by this product's maker; there is no annotation processor): hands a page the
 * module's components (the classes marked @Component under com.didi.didipay and
 * com.valrelin.didipay that the build holds). */
package vendor.common.hummer.register;

import com.didi.didipay.hummer.track.DidiPayTrack;
import com.didi.didipay.hummer.view.DidiPayLoadingHummerView;
import com.didi.didipay.hummer.view.DidiPayHummerSecurityKeyBoardView;
import com.didi.didipay.hummer.view.DidiPaySwitchHummerView;
import com.didi.didipay.pay.util.EncryptionUtils;
import com.didi.hummer.context.HummerContext;
import com.valrelin.didipay.hummer.bridge.DDPHummerAdapter;

public final class HummerRegistry {

    private HummerRegistry() {
    }

    public static void register(HummerContext context) {
        context.register(EncryptionUtils.class);
        context.register(DidiPaySwitchHummerView.class);
        context.register(DidiPayLoadingHummerView.class);
        context.register(DidiPayHummerSecurityKeyBoardView.class);
        context.register(DidiPayTrack.class);
        context.register(DDPHummerAdapter.class);
    }
}

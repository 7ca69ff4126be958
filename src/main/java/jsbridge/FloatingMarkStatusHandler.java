/*
 * Bridge handler that asks FloatingNewManager to try dismissing the decoded floating mark and
 * returns that call's answer under the key data. The mark is null when no JSON was sent.
 */
package jsbridge;

import com.didichuxing.didiam.foundation.floatingnew.FloatingNewMark;

import d.e.e.c.floatingnew.FloatingNewManager;
import app.factories.annotation.AutoRegister;

import java.util.HashMap;

@AutoRegister(ResultConverter.class)
public class FloatingMarkStatusHandler extends BaseResultHandler<FloatingNewMark> {
    @Override
    public HashMap<String, Object> buildResult(final FloatingNewMark mark) {
        return new HashMap<String, Object>() {
            {
                put("data", FloatingNewManager.getInstance().tryDismiss(mark));
            }
        };
    }
}

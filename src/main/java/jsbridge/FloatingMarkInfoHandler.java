/*
 * Bridge handler that reports whether the decoded floating mark is visible, as FloatingNewManager
 * answers, under the key data. The map is an anonymous HashMap subclass filled in its initializer.
 */
package jsbridge;

import com.didichuxing.didiam.foundation.floatingnew.FloatingNewMark;

import d.e.e.c.floatingnew.FloatingNewManager;
import app.factories.annotation.AutoRegister;

import java.util.HashMap;

@AutoRegister(ResultConverter.class)
public class FloatingMarkInfoHandler extends BaseResultHandler<FloatingNewMark> {
    @Override
    public HashMap<String, Object> buildResult(final FloatingNewMark mark) {
        return new HashMap<String, Object>() {
            {
                put("data", FloatingNewManager.getInstance().isMarkVisible(mark));
            }
        };
    }
}

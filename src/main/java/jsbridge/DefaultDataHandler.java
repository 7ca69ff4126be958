/*
 * Raw-typed bridge handler that ignores its params and returns AmConfig.addCommonParams called
 * with null.
 */
package jsbridge;

import app.gateway.params.AmConfig;

import app.factories.annotation.AutoRegister;

import java.util.HashMap;

@AutoRegister(ResultConverter.class)
public class DefaultDataHandler extends BaseResultHandler {
    @Override
    public HashMap<String, Object> buildResult(Object o) {
        return AmConfig.addCommonParams(null);
    }
}

/*
 * Bridge handler that saves the service decoded from the call's JSON into HistoryServiceManager's
 * history, using its id, name, url and login flag. A null service is ignored, and the result is
 * always null.
 */
package jsbridge;

import com.garmetro.garvilix.global.util.HistoryServiceManager;

import app.factories.annotation.AutoRegister;

import java.util.HashMap;

@AutoRegister(ResultConverter.class)
public class AddServiceHandler extends BaseResultHandler<HistoryServiceManager.DiDiService> {
    @Override
    public HashMap<String, Object> buildResult(HistoryServiceManager.DiDiService diDiService) {
        if (diDiService != null) {
            HistoryServiceManager.getInstance().saveHistory(diDiService.buId, diDiService.buName, diDiService.url, diDiService.needLogin);
        }
        return null;
    }
}

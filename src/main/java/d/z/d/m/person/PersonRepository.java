/*
 * Wraps PersonApi. Each request method first adds common parameters to the caller's map through
 * UrlParamsUtil.applyCommonParams, then passes the map and callback to the API method of the same
 * purpose.
 */
package d.z.d.m.person;

import android.content.Context;

import com.garmetro.garvilix.mine.bean.BeanPersonInfo;
import com.garmetro.garvilix.mine.bean.BeanPersonModuleConfig;

import common.data.remote.repository.base.BaseRpcRepository;
import app.callback.RpcCallback;
import app.router.UrlParamsUtil;

import java.util.HashMap;

public class PersonRepository extends BaseRpcRepository {

    public PersonRepository(Context context) {
        super(context);
    }

    public void requestPersonInfo(HashMap<String, Object> params, RpcCallback<BeanPersonInfo, BeanPersonInfo> callback) {
        // The map returned by applyCommonParams is what gets sent, so common parameters go with
        // every person-info request.
        getApi().getPersonInfo(UrlParamsUtil.applyCommonParams(params), callback);
    }

    public void requestModuleConfig(HashMap<String, Object> params, RpcCallback<BeanPersonModuleConfig, BeanPersonModuleConfig> callback) {
        getApi().getModuleConfig(UrlParamsUtil.applyCommonParams(params), callback);
    }

    /**
     * Calls createService on every request, using the channel read at that moment.
     */
    public PersonApi getApi() {
        return createService(PersonApi.class, UrlParamsUtil.getChannel());
    }
}

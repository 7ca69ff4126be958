/*
 * Declares two form-encoded RPC endpoints for personal-centre data: person info and module
 * configuration. Each takes a parameter map and a callback that receives a Gson-parsed bean, and
 * the callback runs on a worker thread. PersonRepository builds the implementation with
 * createService and adds common parameters before each call.
 */
package d.z.d.m.person;

import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garmetro.garvilix.mine.bean.BeanPersonInfo;
import com.garmetro.garvilix.mine.bean.BeanPersonModuleConfig;

import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;
import app.net.rpc.RpcService;
import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;

import java.util.HashMap;

/**
 * Both methods carry the marker annotation and bind their map through ParamAlias with an empty
 * alias.
 */
public interface PersonApi extends RpcService {

    /**
     * 个人中心信息
     */
    @Tag("/bifrost/api/person/info")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void getPersonInfo(@ParamAlias("") HashMap<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.Callback<BeanPersonInfo> callback);

    /**
     * 获取个人中心功能配置
     */
    @Tag("/mars/api/person/moduleConfig")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void getModuleConfig(@ParamAlias("") HashMap<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.Callback<BeanPersonModuleConfig> callback);
}

/*
 * Declares nine RPC endpoints for owner accounts, the person page, weather and tab state. Each
 * takes a parameter map and a callback typed to any BaseRpcResult subtype, and the callback runs
 * on a worker thread. The six reads (detail, person, account types, weather, tab, months) carry
 * the marker annotation and bind the map with ParamAlias. The three writes (add, update, delete)
 * instead declare a JSON content type, bind the map with ParamName, and have no marker annotation.
 * All nine use FormConverter as service method and GsonConverter as converter.
 */
package d.z.d.n.mine;

import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.ContentType;
import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;
import app.net.rpc.RpcService;
import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;

import java.util.Map;

/**
 * The callback parameter is a wildcard, so the caller's chosen callback type decides which result
 * class Gson builds; that class must match the JSON of the path named in each Tag.
 */
public interface ChefuApi extends RpcService {

    /**
     * 获取车主账单详细数据
     */
    @Tag("/chefu/account/detail")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void getAccountDetail(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.Callback<? extends BaseRpcResult> callback);

    /**
     * 获取车主个人中心数据
     */
    @Tag("/chefu/person")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void getPerson(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.Callback<? extends BaseRpcResult> callback);

    /**
     * 获取支持的支出类型
     */
    @Tag("/chefu/account/accounttypes")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void getAccountTypes(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.Callback<? extends BaseRpcResult> callback);

    /**
     * 获取车主天气信息
     */
    @Tag("/chefu/weather")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void getWeather(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.Callback<? extends BaseRpcResult> callback);

    /**
     * 添加车主账单
     */
    @Tag("/chefu/account/add")
    @ContentType(contentType = "application/json")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    void addAccount(@ParamName("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.Callback<? extends BaseRpcResult> callback);

    /**
     * 获取客户端tab状态
     */
    @Tag("/chefu/person/tab")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void getPersonTab(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.Callback<? extends BaseRpcResult> callback);

    /**
     * 获取车主月份支出汇总信息
     */
    @Tag("/chefu/account/months")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void getAccountMonths(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.Callback<? extends BaseRpcResult> callback);

    /**
     * 更新车主账单
     */
    @Tag("/chefu/account/update")
    @ContentType(contentType = "application/json")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    void updateAccount(@ParamName("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.Callback<? extends BaseRpcResult> callback);

    /**
     * 删除车主账单
     */
    @Tag("/chefu/account/del")
    @ContentType(contentType = "application/json")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    void deleteAccount(@ParamName("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.Callback<? extends BaseRpcResult> callback);

}

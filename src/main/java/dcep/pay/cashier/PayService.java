/*
 * Declares the four gateway calls as an RPC interface whose proxy ServiceFactory creates in
 * DcepPayClient.init. Each method sends the given parameter map to the path in its @Tag, converted
 * by RequestConverter and passed through DcepHeadersInterception. The reply is parsed by
 * ResponseParser and delivered as a JSONObject to a callback run on the main thread.
 */
package dcep.pay.cashier;

import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garmetro.finance.dcep.net.DcepHeadersInterception;

import app.net.rpc.okhttp.annotation.ContentType;
import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;

import app.foundation.rpc.converter.ResponseParser;
import app.foundation.rpc.converter.RequestConverter;
import app.net.rpc.RpcService;

import java.util.HashMap;

import org.json.JSONObject;

public interface PayService extends RpcService {

    /**
     * 获取支付信息
     *
     * @param param 业务参数
     * @param callback 回调
     */
    @ServiceMethod(ResponseParser.class)
    @Tag("/cashier/external/v1/getPayInfo")
    @Converter(RequestConverter.class)
    @Interceptors(DcepHeadersInterception.class)
    @ContentType
    void getPayInfo(@ParamAlias("") HashMap<String, Object> param, @RunOn(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);

    /**
     * 预支付
     *
     * @param param 业务参数
     * @param callback 异步回调
     */
    @ServiceMethod(ResponseParser.class)
    @Tag("/cashier/external/v1/prepay")
    @Converter(RequestConverter.class)
    @Interceptors(DcepHeadersInterception.class)
    @ContentType
    void prepay(@ParamAlias("") HashMap<String, Object> param,  @RunOn(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);

    /**
     * 支付
     *
     * @param param 业务参数
     * @param callback 异步回调
     */
    @ServiceMethod(ResponseParser.class)
    @Tag("/cashier/external/v1/pay")
    @Converter(RequestConverter.class)
    @Interceptors(DcepHeadersInterception.class)
    @ContentType
    void pay(@ParamAlias("") HashMap<String, Object> param,  @RunOn(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);

    /**
     * 查询支付结果
     *
     * @param param 业务参数
     * @param callback 异步回调
     */
    @ServiceMethod(ResponseParser.class)
    @Tag("/cashier/external/v1/queryPayResult")
    @Converter(RequestConverter.class)
    @Interceptors(DcepHeadersInterception.class)
    @ContentType
    void queryPayResult(@ParamAlias("") HashMap<String, Object> param,  @RunOn(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);

}

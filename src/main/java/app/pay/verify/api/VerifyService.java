/*
 * Declares the RPC interface whose proxy VerifyApiImpl builds with ServiceFactory. Each method
 * sends a parameter map converted by FormConverter to the path in its @Tag, relative to the base
 * URL given at creation. All four methods return Object, deliver data only through the callback,
 * and run that callback on the main thread.
 */
package app.pay.verify.api;

import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.ContentType;
import app.foundation.rpc.converter.ResponseParser;
import app.annotations.ParamName;
import app.annotations.ParamAlias;
import app.annotations.Converter;
import app.annotations.RunOn;
import app.annotations.Tag;
import app.annotations.ServiceMethod;
import app.annotations.Timeouts;
import app.net.rpc.RpcService;

import java.util.Map;

/**
 * connectTimeout is declared once on the interface, as 30 * 1000L, which is 30000.
 */
@Timeouts(connectTimeout = 30 * 1000L)
public interface VerifyService extends RpcService {
    /**
     * 支付通道列表查询接口
     */
    @ContentType
    @ServiceMethod(FormConverter.class)
    @Tag("/v2/channel/list")
    @Converter(GsonConverter.class)
    Object requestChannelList(@ParamName("") @ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.MAIN) RpcCallback<VerifyBean> callback);

    /**
     * Shares the v2 prefix with the channel list call, but like the two unversioned calls below it
     * parses the reply with ResponseParser instead of GsonConverter.
     */
    @ContentType
    @ServiceMethod(FormConverter.class)
    @Tag("/v2/channel/identity/verify")
    @Converter(ResponseParser.class)
    Object requestChannelIdentity(@ParamName("") Map<String, Object> params, @RunOn(ThreadType.MAIN) RpcCallback<IdentityBean> callback);

    /**
     * 支付通道识别SDK通道绑定接口
     */
    @ContentType
    @ServiceMethod(FormConverter.class)
    @Tag("/channel/bind")
    @Converter(ResponseParser.class)
    Object requestBind(@ParamName("") Map<String, Object> params, @RunOn(ThreadType.MAIN) RpcCallback<BindUrlBean> callback);

    /**
     * 渠道识别接口
     */
    @ContentType
    @ServiceMethod(FormConverter.class)
    @Tag("/channel/identity/verify")
    @Converter(ResponseParser.class)
    Object requestIdentityVerify(@ParamName("") Map<String, Object> params, @RunOn(ThreadType.MAIN) RpcCallback<IdentityBean> callback);
}

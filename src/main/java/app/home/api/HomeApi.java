/*
 * Declares the home screen's remote calls as an RpcService interface with no method bodies; each
 * method binds a server path in @Tag to FormConverter in @ServiceMethod and GsonConverter in
 * @Converter, and takes all its request fields as one Map. Most methods hand their result to an
 * RpcCallback marked @RunOn(ThreadType.WORKER), typed either to a concrete bean or to any
 * BaseRpcResult subtype, while openScreenPopup returns its bean directly. Two paths are declared
 * twice under different names, so a change to one of those paths must be repeated on its twin.
 * Only getTabInfo adds a fixed header entry through @RpcMarkerAnnotation.
 */
package app.home.api;

import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.gardenor.card.framework.cardimpl.FeedCarsCard;
import com.garmetro.garvilix.home.bean.RpcFeedResult;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;
import com.garmetro.garvilix.home.bean.RpcSodaInfo;

import java.util.Map;

import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.RpcService;
import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;

public interface HomeApi extends RpcService {
    /**
     * getHomeHeader, getUnionHome and getHomeCards all decode into RpcFeedResult, so the three
     * paths share one response shape on the client side.
     */
    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/home/header")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    Object getHomeHeader(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<RpcFeedResult> callback);

    /**
     * 获取通知消息内容
     */
    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/home/notice")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    Object getNotice(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<FeedCarsCard.RpcNoticeInfo> callback);


    /**
     * Declared void, unlike the Object-returning calls, so the caller gets nothing back from the
     * call itself and relies on the callback alone.
     */
    @ServiceMethod(FormConverter.class)
    @Tag("/bifrost/api/common/getPageRedDotInfo")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void getPageRedDotInfo(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<? extends BaseRpcResult> callback);


    /**
     * Same path, request map and callback type as getNotice, so the two are interchangeable as
     * declared.
     */
    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/home/notice")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    Object getNoticeInfo(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<FeedCarsCard.RpcNoticeInfo> callback);

    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/screen/popup")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void getScreenPopup(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<? extends BaseRpcResult> callback);


    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/agreement/confirm")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void confirmAgreement(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<? extends BaseRpcResult> callback);

    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/agreement/detail")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void getAgreementDetail(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<? extends BaseRpcResult> callback);


    /**
     * The only method here without a callback: the decoded RpcScreenPopup is the return value, so
     * the result comes back to the calling thread rather than through a worker-thread callback.
     */
    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/screen/open")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    RpcScreenPopup openScreenPopup(@ParamAlias("") Map<String, Object> rpcRequest);


    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/qrcode/url")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void getQrCodeUrl(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<? extends BaseRpcResult> callback);


    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/insurance/enquiry")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void enquireInsurance(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<? extends BaseRpcResult> callback);


    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/city/soda")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    Object getSodaInfo(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<RpcSodaInfo> callback);


    @ServiceMethod(FormConverter.class)
    @Tag("/bifrost/api/common/getFrameInfo")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void getFrameInfo(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<? extends BaseRpcResult> callback);


    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/home/v2/union")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    Object getUnionHome(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<RpcFeedResult> callback);

    /**
     * Targets the same /chefu/screen/open path as openScreenPopup but reports through a callback
     * instead of a return value.
     */
    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/screen/open")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void openScreen(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<? extends BaseRpcResult> callback);

    /*
        获取tab信息
     */
    @ServiceMethod(FormConverter.class)
    @Tag("/bifrost/api/common/getTabInfo")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation(headers = {"header_switch_deviceId:true"})
    void getTabInfo(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<? extends BaseRpcResult> callback);

    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/home/card")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    Object getHomeCards(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<RpcFeedResult> callback);

}

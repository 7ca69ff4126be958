package xiaojuche.qrcode.scan.ui;

import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garmetro.xiaojuche.qrcode.scan.QrCodeResult;

import java.util.Map;

import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.RpcService;

/**
 * Asks the server what a scanned URL may open: whether it is allowed, needs sign-in, and the URL
 * to open.
 */
public interface QrCodeApi extends RpcService {
    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/qrcode/url")
    @Converter(GsonConverter.class)
    @RpcMarkerAnnotation
    void requestQrCodeUrl(@ParamAlias("") Map<String, Object> rpcRequest, @RunOn(ThreadType.WORKER) RpcCallback<QrCodeResult> callback);
}

package city.location;

import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvilix.location.RpcLBSResult;

import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.net.rpc.RpcService;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;

import java.util.Map;

public interface CityLbsService extends RpcService {

    /**
     * Takes the "loc" parameter built in CityLocationListener. The callback is annotated to run on a
     * worker thread, not the main thread.
     */
    @RpcMarkerAnnotation
    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/city/lbs")
    @Converter(GsonConverter.class)
    void queryCityLbs(@ParamAlias("")Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcCallback<RpcLBSResult.RpcLBSResultWrapper> callback);
}

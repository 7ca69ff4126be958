package creditcard.sign;

import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.paymethod.server.bean.SignResult;

import app.net.rpc.RpcService;

/**
 * 银行卡业务相关接口
 */
public interface SignService {

    //请求公钥接口
    void getPublicKey(RpcService.RpcCallback<PublicKeyInfo> callback);

    //获取签约配置
    void getSignConfig(RpcService.RpcCallback<SignConfig> callback);

    //请求签约
    void sign(int bindType,
              String type,
              String key,
              String thirdTrade,
              int productLine,
              int scene,
              RpcService.RpcCallback<SignResult> callback);

    //轮询接口
    void pollSignResult(int tryNo, RpcService.RpcCallback<PollResult> callback);
}

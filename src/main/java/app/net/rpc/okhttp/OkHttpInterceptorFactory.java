package app.net.rpc.okhttp;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.OkHttpRpc;
import com.didichuxing.foundation.net.rpc.http.OkHttpRpcClient;

import app.factories.annotation.AutoRegister;
import app.mapping.InterceptorFactory;
import app.rpc.RpcChain;

import f.J;

import okhttp3.OkHttpClient;

@AutoRegister(InterceptorFactory.class)
public class OkHttpInterceptorFactory extends InterceptorFactory<RpcChain<HttpRequest, HttpResponse>,J> {

  @Override
  public J createInterceptor(RpcChain<HttpRequest, HttpResponse> httpRpcHttpRcpChain, Object... args) {
    OkHttpRpc.OkHttpRpcInterceptor okHttpRpcInterceptor = new OkHttpRpc.OkHttpRpcInterceptor(httpRpcHttpRcpChain);
    // The client is replaced only when the first argument is an OkHttpClient. A second argument that is not
    // a Context is passed as null, and otherwise the interceptor keeps its default client.
    if(args != null && args.length > 0){
      // 用户传入OkHttpClient
      if((args[0] instanceof OkHttpClient)){
        if(args.length > 1 && args[1] instanceof Context){
          okHttpRpcInterceptor.client = new OkHttpRpcClient((OkHttpClient)args[0], (Context)args[1]);
        }else{
          okHttpRpcInterceptor.client = new OkHttpRpcClient((OkHttpClient)args[0], null);
        }
      }
    }
    return okHttpRpcInterceptor;
  }


}

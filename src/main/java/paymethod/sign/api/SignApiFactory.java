/*
 * Static entry points that return either a SignService backed by SignApiAdapter for a context or a
 * new SignApiImpl as ISignApi.
 */
package paymethod.sign.api;

import android.content.Context;

import com.didi.payment.paymethod.impl.SignApiImpl;
import com.didi.payment.paymethod.open.ISignApi;

import paymethod.sign.impl.SignApiAdapter;

public class SignApiFactory {

    /**
     * The constructor is public but throws RuntimeException, so any `new` call fails at runtime.
     */
    public SignApiFactory() {
        throw new RuntimeException(SignApiFactory.class.getSimpleName() + " should not be instantiated");
    }

    /**
     * 创建 SignService 实例。
     *
     * @return SignService 实例
     */
    public static SignService createSignService(Context context) {
        return new SignApiAdapter(context);
    }

    public static ISignApi createSignApi() {
        return new SignApiImpl();
    }
}

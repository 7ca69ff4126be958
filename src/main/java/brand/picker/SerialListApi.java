package brand.picker;

import com.didichuxing.didiam.bizcarcenter.brand.RpcSerials;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

/**
 * Requests the serial list endpoint. The result comes back on a worker thread, so views must be
 * touched from the main thread.
 */
public interface SerialListApi extends d.e.h.d.m_2
{
    /**
     * 获取车系列表的API
     *
     * @param params the params
     * @param worker the call back
     */
    @d.e.h.d.a.b_2(d.e.h.a.b_2.class)
    @d.e.h.d.a.j_2(d.e.h.a.d_2.class)
    @d.e.h.c.b.a.a.b_2
    @d.e.h.d.a.f_2("/chefu/car/serial/serials")
    void getSerialList(@d.e.h.d.a.h_2("") HashMap<String, Object> params, @d.e.h.d.a.k_2(ThreadType.WORKER) d.e.h.d.m_2.a_2<RpcSerials> worker);
}

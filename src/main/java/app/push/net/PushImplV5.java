/*
 * Connection that implements startConnChannel by serialising DataListener fields into one
 * little-endian buffer. It passes that buffer, together with host, port, role, account and token,
 * to the client. It also forwards setBusinessType.
 */
package app.push.net;

import com.didi.sdk.push.Push;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PushImplV5 extends PushSenderBase {
    public PushImplV5(Push push) {
        super(push);
    }

    @Override
    public void startConnChannel(DataListener data) {
        byte[] extra = data.getExtraBytes().toByteArray();
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] userId = data.getUserId().getBytes();
        byte[] deviceId = data.getDeviceId().getBytes();
        byte[] kdMap = data.getAppKey().getBytes();
        byte[] signature = data.getSignature().getBytes();
        // Size is the fixed fields (52 bytes of ints and longs) plus the five arrays. Example:
        // with 10 extra bytes, userId 3, deviceId 5, appKey 4 and signature 6, the total is 52 +
        // 28 = 80. The put order below must write exactly these widths, or the buffer overflows or
        // ends short.
        ByteBuffer buffer = ByteBuffer.allocate(extra.length + 4 + 8 + 8 + 4 + 4 +
                4 + userId.length + 4 + 4 + 4 + deviceId.length + 4 + kdMap.length + 4 + signature.length).order(ByteOrder.LITTLE_ENDIAN);
        // Each variable-length field is preceded by its byte count as an int.
        buffer.putInt(extra.length);
        buffer.put(extra);
        buffer.putLong(data.getTimestamp());
        buffer.putLong(data.getNonce());
        buffer.putInt(data.getFlags());
        buffer.putInt(data.getVersion());
        buffer.putInt(userId.length);
        buffer.put(userId);
        buffer.putInt(data.getOpt1());
        buffer.putInt(data.getOpt2());
        buffer.putInt(deviceId.length);
        buffer.put(deviceId);
        buffer.putInt(kdMap.length);
        buffer.put(kdMap);
        buffer.putInt(signature.length);
        buffer.put(signature);
        Logger.logger.d("push-debug->PushImplV5:host->%s,port->%d,role->%d",
                data.getHost(), data.getPort(), data.getRole());
        try {
            pushClient.startConnChannel(data.getHost(), data.getPort(), data.getRole(), data.getAccount(), data.getToken(), buffer.array());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setBusinessType(int businessType) {
        try {
            pushClient.setBusinessType(businessType);
        } catch (Exception ignored) {
        }
    }
}

package d.w.a.log;

import android.content.Context;

import vendor.base.host.meta.annotation.Keep2;

/**
 * 使用方通过实现此接口，来告知日志功能是否可用
 */
@Keep2
public interface EnableCheck {

    // 返回当前log功能是否可用
    public boolean isEnabled(Context context);
}

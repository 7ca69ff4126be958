package login.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Both arguments must be non-null; settings carries the values the login module reads later.
 */
public interface LoginInitializer {

    /**
     * 初始化方法
     * @param context        上下文对象
     * @param settings       初始化的必要参数
     */
    void initLogin(@NonNull Context context, @NonNull LoginParams settings);

}

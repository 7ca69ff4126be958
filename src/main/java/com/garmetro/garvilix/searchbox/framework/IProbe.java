package com.garmetro.garvilix.searchbox.framework;

import android.view.View;

import androidx.annotation.Keep;

/**
 * Kept through shrinking and renaming so implementers and callers still match.
 */
@Keep
public interface IProbe {
    /**
     * 告诉外部 保存搜索历史
     * 保存的前提是用户选择了某一条数据
     *
     * @param msg 保存的数据记录
     * @param v
     * @param position 列表中的位置
     * @param id
     */
    public void timeToTellStorageHistory(String msg, View v, int position, long id);
}

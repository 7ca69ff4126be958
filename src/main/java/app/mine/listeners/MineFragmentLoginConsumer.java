/*
 * RxJava Consumer attached through doOnNext by MineFragmentLoginClickListener; its accept body is
 * empty, so the emitted Integer is ignored.
 */
package app.mine.listeners;

import io.reactivex.functions.Consumer;

/**
 * 描述：MineFragment 登录点击后的回调
 */
public class MineFragmentLoginConsumer implements Consumer<Integer> {
    public final MineFragmentLoginClickListener owner;

    public MineFragmentLoginConsumer(MineFragmentLoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Integer canRequestCode) {
    }
}

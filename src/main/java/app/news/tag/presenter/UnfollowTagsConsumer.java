/*
 * An RxJava consumer that unfollows one tag, fixed at construction, when it receives the value 1.
 * It does this through the data source's unfollowTags method, and it ignores every other value.
 */
package app.news.tag.presenter;

import d.e.e.c.mvp.RequestCallbacks;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 取消关注
 */
public class UnfollowTagsConsumer implements Consumer<Integer> {

    public final TagRemoteDataSource presenter;
    public final RequestCallbacks.Callback callback;
    public final int tagId;

    public UnfollowTagsConsumer(TagRemoteDataSource presenter, RequestCallbacks.Callback callback, int tagId) {
        this.presenter = presenter;
        this.callback = callback;
        this.tagId = tagId;
    }

    @Override
    public void accept(Integer integer) throws Exception {
        // The Integer is auto-unboxed here, so a null emission throws a NullPointerException.
        if (integer == 1) {
            // An anonymous ArrayList subclass with an instance initializer wraps tagId in a
            // one-element list.
            presenter.unfollowTags(callback, new ArrayList<Integer>() {{
                add(tagId);
            }});
        }
    }
}

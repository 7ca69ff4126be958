/*
 * An RxJava consumer that follows one tag, fixed at construction, when it receives the value 1. It
 * does this through the data source's followTags method, and it ignores every other value.
 */
package app.news.tag.presenter;

import d.e.e.c.mvp.RequestCallbacks;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 关注指定的Tag
 */
public class FollowTagsConsumer implements Consumer<Integer> {

    public final TagRemoteDataSource presenter;
    public final RequestCallbacks.Callback callback;
    public final int tagId;

    public FollowTagsConsumer(TagRemoteDataSource presenter, RequestCallbacks.Callback callback, int tagId) {
        this.presenter = presenter;
        this.callback = callback;
        this.tagId = tagId;
    }

    @Override
    public void accept(Integer integer) throws Exception {
        // The Integer is auto-unboxed here, so a null emission throws a NullPointerException
        // instead of being ignored.
        if (integer == 1) {
            // An anonymous ArrayList subclass with an instance initializer builds a one-element
            // list holding tagId.
            presenter.followTags(callback, new ArrayList<Integer>() {{
                add(tagId);
            }});
        }
    }
}

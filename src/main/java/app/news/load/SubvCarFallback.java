/*
 * Resumes a subv_car load after the access-token fetch succeeds; token errors and completion go
 * directly to the wrapped callback.
 */
package app.news.load;

import android.content.Context;

import d.e.e.c.mvp.RequestCallbacks;

public class SubvCarFallback implements RequestCallbacks.Callback {

    public final NewsService service;
    public final Context context;
    public final RequestCallbacks.Callback callback;
    public final String category;

    public SubvCarFallback(NewsService service, Context context, RequestCallbacks.Callback callback, String category) {
        this.service = service;
        this.context = context;
        this.callback = callback;
        this.category = category;
    }

    @Override
    public void onError(int i, Exception e) {
        callback.onError(i, e);
    }

    @Override
    public void onSuccess(Object o) {
        // Reloads with retrying off, so an error 1 on this attempt reaches the callback as an
        // error instead of another token reset.
        service.loadSubvCar(context, callback, false, category);
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }
}

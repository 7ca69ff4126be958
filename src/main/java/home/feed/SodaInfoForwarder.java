package home.feed;

import com.garmetro.garvilix.home.bean.RpcSodaInfo;

import d.e.e.c.mvp.RequestCallbacks;

public class SodaInfoForwarder implements RequestCallbacks.Callback<RpcSodaInfo> {

    public final FeedPresenter presenter;

    public SodaInfoForwarder(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(RpcSodaInfo data) {

        // 视图有效时才更新
        if (presenter.view2 != null && presenter.view2.isActive()) {
            presenter.view2.addSoda(data);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(int code, Exception e) {
    }
}

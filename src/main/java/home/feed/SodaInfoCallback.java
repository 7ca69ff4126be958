package home.feed;

import com.garmetro.garvilix.home.bean.RpcSodaInfo;

import d.e.e.c.mvp.RequestCallbacks;

public class SodaInfoCallback implements RequestCallbacks.Callback<RpcSodaInfo> {

    public final HomeFeedPresenter presenter;

    public SodaInfoCallback(HomeFeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(RpcSodaInfo data) {

        // 视图有效时才更新
        if (presenter.view3 != null && presenter.view3.isActive()) {
            presenter.view3.addSoda(data);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(int code, Exception e) {
    }
}

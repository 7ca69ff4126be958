/*
 * Extends MvpView with a bindPresenter call that pairs a presenter with a view.
 */
package d.e.e.c.mvp;

import androidx.annotation.NonNull;

/**
 * <p>
 * 容器,包含宿主view和presenter.
 */
public interface ContainerView extends MvpView {

    void bindPresenter(@NonNull Presenter presenter, @NonNull MvpView view);
}

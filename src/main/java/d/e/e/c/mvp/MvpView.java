/*
 * Callbacks a presenter drives on its host; BasePresenter checks isActive before showText and
 * setLoading.
 */
package d.e.e.c.mvp;

/**
 * 宿主{@link android.app.Activity}等容器需要实现的接口。
 */
public interface MvpView {

    void showText(String text, boolean isToast);

    void setLoading(boolean showLoading);

    boolean isActive();

    void destroyView();

    void showEmpty();
}

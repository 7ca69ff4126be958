package d.e.e.c.mvp;

/**
 * <p> {@link Presenter} 操作View方法时应该判断是否可用
 */
public interface Presenter<V extends MvpView> {

    /**
     * The view given here should be checked for activity before use.
     */
    void attachView(V view);

    void detach();

    void onResume();

    void onStop();
}

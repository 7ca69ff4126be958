/*
 * Static slot for one LoadingView that shows and dismisses a loading indicator. After
 * clearLoadingView, getLoadingView returns null until a view is set again.
 */
package app.bridge.registry;

public class LoadingHolder {
    public static LoadingView loadingView;

    public static LoadingView getLoadingView() {
        return loadingView;
    }

    public static void clearLoadingView() {
        loadingView = null;
    }

    public static void setLoadingView(LoadingView loadingView) {
        LoadingHolder.loadingView = loadingView;
    }
    public interface LoadingView {

        void showLoading();

        void dismissLoading();
    }
}

/* Stand-in for the page contract of the maker's MVP kit (outside code that can't be had): what a
 * presenter asks of its page while it loads. The fast-frame BaseFragment implements it. */
package app.mvp.view;

public interface IView {
    void showLoading(boolean cancelable);

    void hideLoading();
}

/* Stand-in for the view side of the maker's fast-frame MVP kit (outside code that can't be had):
 * what a presenter asks of its page. Called members only. */
package d.d.D.k.d;

public interface f_2 {
    void showProgress(boolean cancelable);

    void dismissProgress();

    String getString(int resId);

    void refreshView();
}

/* Stand-in for the presenter contract of the maker's MVP kit (outside code that can't be had): a
 * marker that the city picker's presenter contract extends. */
package app.mvp.presenter;

public interface IPresenter {
}

/*
 * Adds restoreState to the presenter contract. BaseLoginPresenter uses it to re-run state handling
 * from the view's saved state.
 */
package app.login.flow;

public interface LoginView extends LoginPresenter {
    /**
     * 恢复页面状态
     */
    void restoreState();
}

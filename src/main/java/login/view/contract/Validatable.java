package login.view.contract;

/**
 * Single readiness check shared by PageView and LoginFragmentView.
 */
public interface Validatable {
    boolean isReady();
}

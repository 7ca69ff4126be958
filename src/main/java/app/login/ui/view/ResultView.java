/*
 * Page that reports a success flag with a message and can show a tip.
 */
package app.login.ui.view;

import login.view.contract.PageView;

public interface ResultView extends PageView {
    void onResult(boolean success, String message);

    void showTip(String message);
}

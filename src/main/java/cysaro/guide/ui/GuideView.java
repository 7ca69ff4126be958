/*
 * The view contract the guide presenter drives: user name, next step, appeal with reason, link and
 * highlighted keys, and errors, plus a context through ContextProvider.
 */
package cysaro.guide.ui;

import cysaro.touch.ContextProvider;

public interface GuideView extends ContextProvider {
    void setUserName(String userName);
    void showNextStep();
    void showAppeal(String reasonStr, String link, String[] keyStr);
    void showError(int code, String msg);
}

/*
 * Presenter calls for a screen that shows, hides and confirms a list of third-party channels and
 * shows problems.
 */
package app.login.flow.view;

import app.thirdparty.ThirdPartyChannel;
import app.login.flow.LoginPresenter;

import java.util.List;

public interface CellView extends LoginPresenter {

    public void showCells();

    public List<ThirdPartyChannel> getCells();

    public void hideCells();

    public void confirm();

    public void showProblems();
}
